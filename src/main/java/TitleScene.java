import javax.microedition.lcdui.Graphics;

/**
 * Title scene: the banner slides in over a blinking "Press 5 to start"; a confirm key opens the main
 * menu.
 */
public final class TitleScene extends Scene {
	private BannerSlider	banner;
	
	public final int getRemaining() {
		Assets.load();
		banner = new BannerSlider(true);
		banner.prepare();
		return 0;
	}
	
	public final void exit() {
		Assets.unload();
		banner = null;
	}
	
	public final void render() {
		App.graphics.setColor(0);
		App.graphics.fillRect(0, 0, App.screenWidth, App.screenHeight);
	}
	
	public final void update() {
		banner.draw();
		// Shown for 512 ms, hidden for 512 ms.
		if ((time & 512) == 0) {
			App.graphics.setColor(0xFFD30B);
			App.graphics.drawString(LocaleManager.getString(9), App.screenWidth >> 1, App.screenHeight * 2 / 3, Graphics.TOP | Graphics.HCENTER);
		}
	}
	
	public final void tick() {
		banner.advance();
	}
	
	public final void handleKey(int key) {
		switch (key) {
		case 32:
		case 4096:
		case 131072:
			App.screenManager.setPendingScreen(App.scenes[3]);
			break;
		}
	}
	
	public final void onFlagsChanged(long set, long clear) {
	}
}
