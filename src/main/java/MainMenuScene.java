/**
 * The main menu: the banner over a three-page menu built like GameScene's. Page 0 leads to the
 * mission map, the story, the run without bosses, the settings page (1) and the quit page (2).
 */
public final class MainMenuScene extends Scene {
	private ScreenManager2	menu;
	private BannerSlider	banner;
	
	public final int getRemaining() {
		Assets.load();
		banner = new BannerSlider(true);
		banner.prepare();
		menu = new ScreenManager2();
		// One footer is shared by every page.
		SoftKey selectKey = new SoftKey(null, true, 70);
		Screen2 mainPage = new StandardPage();
		ItemList mainOptions = new ItemList();
		mainOptions.add(new MenuButton(new MenuAction() {
			public void run() {
				// The mission map takes App.phase as its mission, so after the run without bosses it
				// starts from the first mission.
				if (App.phase > 8)
					App.phase = 0;
				App.screenManager.setPendingScreen(App.scenes[4]);
			}
			
			public boolean isReady() {
				return true;
			}
		}, LocaleManager.getString(0)));
		mainOptions.add(new MenuButton(new MenuAction() {
			public void run() {
				App.screenManager.setPendingScreen(App.scenes[7]);
			}
			
			public boolean isReady() {
				return true;
			}
		}, LocaleManager.getString(1)));
		mainOptions.add(new MenuButton(new MenuAction() {
			public void run() {
				// Levels from 9 on are the run without bosses; GameScene sends their game over to the
				// results. This one starts at 10.
				App.phase = 10;
				App.screenManager.setPendingScreen(App.scenes[2]);
			}
			
			public boolean isReady() {
				return true;
			}
		}, LocaleManager.getString(3)));
		mainOptions.add(new MenuButton(new PageAction(menu, 1), LocaleManager.getString(2)));
		mainOptions.add(new MenuButton(new PageAction(menu, 2), LocaleManager.getString(5)));
		mainPage.menu = mainOptions;
		mainPage.leftButton = selectKey;
		menu.addScreen(mainPage);
		menu.addScreen(GameScene.settingsPage(menu, selectKey));
		menu.addScreen(GameScene.quitPage(menu, selectKey));
		menu.setCurrent(0);
		if (App.soundOn && !App.soundManager.isPlaying()) {
			App.soundManager.play();
		}
		return 0;
	}
	
	public final void exit() {
		if (menu != null) {
			menu.destroyAll();
		}
		menu = null;
		banner = null;
		Assets.unload();
	}
	
	public final void render() {
		App.graphics.setColor(0);
		App.graphics.fillRect(0, 0, App.screenWidth, App.screenHeight);
	}
	
	public final void update() {
		// The banner also draws the soft-key bar, so the page's labels go on top of it.
		banner.draw();
		menu.drawCurrent();
	}
	
	public final void tick() {
		banner.advance();
	}
	
	public final void handleKey(int key) {
		switch (key) {
		case 32:
		case 4096:
		case 131072:
			menu.select();
			menu.applySelection();
			break;
		case 256:
		case 65536:
			menu.next();
			break;
		case 4:
		case 32768:
			menu.previous();
			break;
		case 262144:
			menu.back();
			break;
		}
	}
	
	public final void onFlagsChanged(long set, long clear) {
	}
}
