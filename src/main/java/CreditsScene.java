/**
 * Results of the run without bosses (GameScene's game over from level 9 on): the run's score and the
 * top ten. A score that enters the table takes a name typed with MultiTapInput; FIRE or the left
 * soft key ends the entry and saves. Then a confirm key leads back to the main menu.
 */
public final class CreditsScene extends Scene {
	public static boolean	success;
	private int				score;
	/**
	 * The run's place in the table, 10 when it did not enter it.
	 */
	private int				rank;
	private MultiTapInput	nameInput;
	
	public final int getRemaining() {
		Assets.load();
		// The run's score, counted as GameScene's HUD does.
		score = 0;
		for (int i = 0; i < App.kills.length; i++) {
			score += App.kills[i] * App.killPoints[i];
		}
		// The table is kept best first: the run takes the first place it beats and the places below
		// move down one.
		rank = 0;
		while (rank < 10 && score <= App.highScores[rank]) {
			rank++;
		}
		nameInput = null;
		if (rank < 10) {
			for (int i = 9; i > rank; i--) {
				App.highScores[i] = App.highScores[i - 1];
				App.highScoreNames[i] = App.highScoreNames[i - 1];
			}
			App.highScores[rank] = score;
			App.highScoreNames[rank] = "";
			nameInput = new MultiTapInput(8);
		}
		return 0;
	}
	
	public final void exit() {
		Assets.unload();
		nameInput = null;
	}
	
	public final void render() {
		App.graphics.setColor(0);
		App.graphics.fillRect(0, 0, App.screenWidth, App.screenHeight);
	}
	
	public final void update() {
		int h = App.font.getHeight();
		App.graphics.setColor(0xFFD30B);
		App.graphics.drawString(LocaleManager.getString(success ? 13 : 14), 2, 2, 0);
		App.graphics.drawString(LocaleManager.getString(11) + " " + score, 2, 2 + h, 0);
		App.graphics.setColor(0x8B8B8B);
		App.graphics.drawString(LocaleManager.getString(nameInput != null ? 12 : 4), 2, 2 + 2 * h, 0);
		for (int i = 0; i < 10; i++) {
			// The run's own entry is yellow and shows the name as it is typed.
			App.graphics.setColor(i == rank ? 0xFFD30B : 0x8B8B8B);
			App.graphics.drawString((i + 1) + ". " + (i == rank && nameInput != null ? nameInput.text : App.highScoreNames[i]), 10, 6 + (3 + i) * h, 0);
			String points = String.valueOf(App.highScores[i]);
			App.graphics.drawString(points, App.screenWidth - App.font.stringWidth(points) - 10, 6 + (3 + i) * h, 0);
		}
		Assets.drawBar();
		App.graphics.setColor(0x8B8B8B);
		App.graphics.drawString(LocaleManager.getString(nameInput != null ? 70 : 73), 2, App.screenHeight - h - 1 - App.bottomMargin, 0);
	}
	
	public final void tick() {
		if (nameInput != null) {
			nameInput.tick(System.currentTimeMillis());
		}
	}
	
	public final void handleKey(int key) {
		if (nameInput != null) {
			// Key 5 types letters here, so only FIRE and the left soft key end the entry.
			if (key == 4096 || key == 131072) {
				String name = nameInput.text;
				if (name.endsWith("_")) {
					name = name.substring(0, name.length() - 1);
				}
				App.highScoreNames[rank] = name;
				App.saveData();
				nameInput = null;
			} else {
				nameInput.tick(System.currentTimeMillis());
				nameInput.pressKey(key);
			}
			return;
		}
		switch (key) {
		case 32:
		case 4096:
		case 131072:
		case 262144:
			App.screenManager.setPendingScreen(App.scenes[3]);
			break;
		}
	}
	
	public final void onFlagsChanged(long set, long clear) {
	}
}
