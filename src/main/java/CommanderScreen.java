/*
 * Runs a sequence of commander briefing pages, each with its own 3D backdrop and scrolling text,
 * while a portrait slides in and out. Key presses walk the state bit 4→8→16→32→64→128, and from
 * 128 they queue scene 3. onFlagsChanged sets up each page when its bit is set. update draws the
 * portrait, bar and two soft-key labels, and render clears the screen and draws the 3D layers.
 */
import javax.microedition.lcdui.Image;

public final class CommanderScreen extends Scene {
	private TextBox	cursor;
	private long	timer;
	private Image	commanderImage;
	private int		slideX;
	private int		slideStep = -120;
	
	public final int getRemaining() {
		Assets.load();
		
		try {
			commanderImage = Image.createImage("/contentHeliStrike/interface/display_commander.png");
		} catch (Exception e) {
			//catch missing image exception
		}
		
		cursor = new TextBox(10, 30, App.screenWidth - 20, App.screenHeight - Assets.getBarHeight() - 30);
		
		// Starts on the first page, bit 4, with the portrait at the slide offset.
		changeState(4, 0);
		slideX = slideStep;
		
		if (App.soundOn && (!App.soundManager.isPlaying())) {
			App.soundManager.play();
		}
		
		return 0;
	}
	
	public final void exit() {
		Assets.unload();
		Renderer.reset();
		cursor = null;
		commanderImage = null;
	}
	
	public final void handleKey(int key) {
		switch (key) {
		case 4:
		case 32768:
			cursor.scrollUp();
			break;
		case 32:
		case 4096:
		case 131072:
			// Each page needs two presses while its timer still runs: the first zeroes timer, the
			// next goes to the following bit.
			if ((state & 128) != 0) {
				if (timer > 0) {
					timer = 0;
					return;
				}
				App.screenManager.setPendingScreen(App.scenes[3]);
			} else if ((state & 64) != 0) {
				if (timer > 0) {
					timer = 0;
					return;
				}
				changeState(128, 0);
			} else if ((state & 32) != 0) {
				if (timer > 0) {
					timer = 0;
					return;
				}
				changeState(64, 0);
			} else if ((state & 16) != 0) {
				if (timer > 0) {
					timer = 0;
					return;
				}
				changeState(32, 0);
			} else if ((state & 8) != 0) {
				if (timer > 0) {
					timer = 0;
					return;
				}
				changeState(16, 0);
			} else if ((state & 4) != 0) {
				if (timer > 0) {
					timer = 0;
					return;
				}
				changeState(8, 0);
			}
			break;
		case 256:
		case 65536:
			cursor.scrollDown();
			break;
		// This key queues scene 3 from any page.
		case 262144:
			App.screenManager.setPendingScreen(App.scenes[3]);
			break;
		}
	}
	
	public final void update() {
		// Text shows only once timer is negative, so a skip to 0 takes effect after the next
		// countdown step.
		if (timer < 0) {
			cursor.paint();
			// Eases slideX toward 0 by 512/4096 of itself per frame. For example -120 gives
			// (-120*512)>>12 = -15, so it becomes -105.
			slideX -= (slideX * 512) >> 12;
		} else {
			timer -= delta;
			// Adds (-120*512)>>12 = -15 per frame. A more negative slideX raises the drawn x,
			// moving the portrait right.
			slideX += (slideStep * 512) >> 12;
		}
		
		App.graphics.drawImage(commanderImage, App.screenWidth - commanderImage.getWidth() - 4 - slideX, 3, 0);
		Assets.drawBar();
		App.graphics.setColor(0x8B8B8B);
		App.graphics.drawString(LocaleManager.getString(73), 2, App.screenHeight - App.font.getHeight() - 1 - App.bottomMargin, 0);
		App.graphics.drawString(LocaleManager.getString(74), App.screenWidth - App.font.stringWidth(LocaleManager.getString(74)) - 2, App.screenHeight - App.font.getHeight() - 1 - App.bottomMargin, 0);
	}
	
	public final void render() {
		App.graphics.setColor(Renderer.backgroundColor);
		App.graphics.fillRect(0, 0, App.screenWidth, App.screenHeight);
		
		Renderer.render((int) delta, (int) time);
		
		App.renderTarget.bindTarget(App.graphics);
		App.renderContext.update(time);
		App.renderTarget.releaseTarget(App.graphics);
	}
	
	public final void onFlagsChanged(long set, long clear) {
		// Pages use text ids 75 to 80 and timers of 4000 or 2000. Bit 128 reuses render set 4, and
		// time restarts at 0 for the new scene.
		if (set == 4) {
			Renderer.reset();
			Renderer.load(4);
			cursor.textId = 75;
			cursor.resetText();
			timer = 4000;
			time = 0;
			App.graphics.setClip(0, 0, App.screenWidth, App.screenHeight);
		}
		if (set == 8) {
			Renderer.reset();
			Renderer.load(5);
			cursor.textId = 76;
			cursor.resetText();
			timer = 4000;
			time = 0;
			App.graphics.setClip(0, 0, App.screenWidth, App.screenHeight);
		}
		if (set == 16) {
			Renderer.reset();
			Renderer.load(6);
			cursor.textId = 77;
			cursor.resetText();
			timer = 2000;
			time = 0;
			App.graphics.setClip(0, 0, App.screenWidth, App.screenHeight);
		}
		if (set == 32) {
			Renderer.reset();
			Renderer.load(7);
			cursor.textId = 78;
			cursor.resetText();
			timer = 2000;
			time = 0;
			App.graphics.setClip(0, 0, App.screenWidth, App.screenHeight);
		}
		if (set == 64) {
			Renderer.reset();
			Renderer.load(8);
			cursor.textId = 79;
			cursor.resetText();
			timer = 4000;
			time = 0;
			App.graphics.setClip(0, 0, App.screenWidth, App.screenHeight);
		}
		if (set == 128) {
			Renderer.reset();
			Renderer.load(4);
			cursor.textId = 80;
			cursor.resetText();
			timer = 4000;
			time = 0;
			App.graphics.setClip(0, 0, App.screenWidth, App.screenHeight);
		}
	}
	
	public final void tick() {
		Assets.frameDelta = (int) delta;
	}
}
