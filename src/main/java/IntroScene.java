import javax.microedition.lcdui.Graphics;

/**
 * The first scene: the subtitle on a black screen for two seconds, or until a confirm key, then the
 * title scene.
 */
public final class IntroScene extends Scene {
	
	public final int getRemaining() {
		return 0;
	}
	
	public final void exit() {
	}
	
	public final void render() {
		App.graphics.setColor(0);
		App.graphics.fillRect(0, 0, App.screenWidth, App.screenHeight);
	}
	
	public final void update() {
		App.graphics.setColor(0xFFD30B);
		App.graphics.drawString(LocaleManager.getString(8), App.screenWidth >> 1, App.screenHeight >> 1, Graphics.TOP | Graphics.HCENTER);
	}
	
	public final void tick() {
		if (time > 2000) {
			App.screenManager.setPendingScreen(App.scenes[1]);
		}
	}
	
	public final void handleKey(int key) {
		switch (key) {
		case 32:
		case 4096:
		case 131072:
			App.screenManager.setPendingScreen(App.scenes[1]);
			break;
		}
	}
	
	public final void onFlagsChanged(long set, long clear) {
	}
}
