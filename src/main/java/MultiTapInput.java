/**
 * Builds a text string from phone-style key presses, where repeated presses of one key within 1000
 * ms cycle through its letters and digit. text ends in the entry being edited, either a letter or
 * the "_" cursor. tick must be called with the current time before pressKey, since pressKey stamps
 * times from it, and tick appends the cursor once a second passes without a press.
 */
public final class MultiTapInput 
{
	private final static char[][] keyChars=
	{
			{ '1' },
			{ 'A','B','C',	'2' },
			{ 'D','E','F',	'3' },
			{ 'G','H','I',	'4' },
			{ 'J','K','L',	'5' },
			{ 'M','N','O',	'6' },
			{ 'P','Q','R','S',	'7' },
			{ 'T','U','V',		'8' },
			{ 'W','X','Y','Z',		'9' },
			{ '*' },
			{ '+',		'0' },
			{ ' ',	'#'} 
	};
	
	public String text;
	
	private int charIndex;
	private int lastKey;
	
	private long lastKeyTime;
	private long now;
	
	private boolean atEnd;
	
	private int maxLength;

	public MultiTapInput(int maxLength)
	{
		this.maxLength= maxLength;
		
		this.text= "_";
		this.atEnd= true;
	}
	
	public final void tick(long now)
	{
		this.now= now;
		
		// Nothing is appended once text holds maxLength characters, which leaves atEnd false.
		if(this.now - this.lastKeyTime > 1000)
		{
			if(!this.atEnd && this.text.length() < this.maxLength)
			{
				this.text+= "_";
				this.lastKeyTime= now;
				this.lastKey= 0;
				this.charIndex= 0;
				this.atEnd= true;
			}
		}
	}
	
	public final void pressKey(int key)
	{
		int keyIndex;
		
		// Presses are dropped while the clock given to tick is behind the last stamp.
		if(this.now - this.lastKeyTime < 0)
		{
			return;
		}
		
		// Clear key: drop the last character and put the cursor back.
		if(key == 4194304)
		{
			// Without the cursor at the end, the last character is the letter being typed.
			if(this.text.length() > 1 || !this.text.endsWith("_"))
			{
				this.text= this.text.substring(0, this.text.length() - (this.text.endsWith("_") ? 2 : 1)) + "_";
			}
			
			this.lastKey= 0;
			this.charIndex= 0;
			this.lastKeyTime= this.now;
			this.atEnd= true;
		}
		else
		{
			if((keyIndex= this.keyToIndex(key)) == -1)
			{
				this.lastKeyTime= this.now;
				return;
			}
			
			// Example with key 4: from "_" the presses give "A", "B", "C", "2" and back to "A", as
			// charIndex wraps after the row's last entry.
			if(
					(key == this.lastKey && this.now - this.lastKeyTime < 1000) || 
					this.lastKey == 0 || 
					this.lastKeyTime == 0
			)
			{
				this.text= this.text.substring(0, this.text.length() - 1) + keyChars[keyIndex][this.charIndex];
				this.charIndex= this.charIndex < keyChars[keyIndex].length - 1 ? this.charIndex + 1 : 0;
				this.atEnd= false;
			}
			else
			{
				if(this.text.endsWith("_"))
				{
					this.charIndex= 0;
					this.text= this.text.substring(0, this.text.length() - 1) + keyChars[keyIndex][this.charIndex];
					this.atEnd= true;
				}
				else
				{
					if(this.text.length() < this.maxLength)
					{
						this.charIndex= 0;
						this.text= this.text + keyChars[keyIndex][this.charIndex];
						this.charIndex= this.charIndex < keyChars[keyIndex].length - 1 ? this.charIndex + 1 : 0;
						this.atEnd= false;
					}
				}
			}
			
			this.lastKey= key;
			this.lastKeyTime= this.now;
		}
	}
	
	public final boolean isReady()
	{
		// Not ready only after a quiet second with no cursor at the end, as when text is full.
		if(this.now - this.lastKeyTime >= 1000 && !this.atEnd)
		{
			return false;
		}
		
		return true;
	}
	
	private int keyToIndex(int key)
	{
		// Maps single-bit key codes to rows of keyChars; other codes return -1, and pressKey then
		// only refreshes its time stamp.
		switch(key)
		{
			case 2:
				return 0;
				
			case 4:
				return 1;

			case 8:
				return 2;
				
			case 16:
				return 3;
				
			case 32:
				return 4;

			case 64:
				return 5;
				
			case 128:
				return 6;

			case 256:
				return 7;
				
			case 512:
				return 8;

			case 1024:
				return 9;

			case 1:
				return 10;
				
			case 2048:
				return 11;

			default:
				return -1;
		}
	}

}
