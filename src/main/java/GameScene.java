/*
 * Runs one level of the game as a scene. The first getRemaining call builds the helicopter, gun,
 * level, HUD images and in-game menu, and later calls report loading steps. tick applies input,
 * firing and the world simulation, render draws the 3D world, and update draws the overlays and
 * advances the level through its state bits: boss, outro, mission complete, stats and game over.
 * The inherited state word is shared by all of them: bit 2 opens the menu, which pauses tick and
 * sends keys to handleKey's menu branch, and bits 32, 64 and 128 mark the end screens that
 * handleKey leaves for other scenes. buildStatsText scores a finished mission, merges medals and
 * saves, and exit frees everything so the scene can be rebuilt.
 */
import java.util.Random;

import javax.microedition.lcdui.Image;

public final class GameScene extends Scene {
	/**
	 * Set at the end of the first getRemaining call and cleared by exit; while false, the next
	 * getRemaining rebuilds the whole scene.
	 */
	private boolean initialized = false;
	/**
	 * Scratch vector reused for every world-to-screen projection, both for the boss health bar and
	 * for the kill points drawn over dead enemies.
	 */
	private Vec3 screenPoint;
	/**
	 * Clear color painted by render before the 3D world; chosen per world index in getRemaining.
	 */
	private int backgroundColor;
	/**
	 * Milliseconds until the next random roll in tick; each reroll lands between 4000 and 11999
	 * ms.
	 */
	private long spawnTimer;
	/**
	 * Counts down in milliseconds every tick; a fire press is accepted once it is below zero, and
	 * the gun runs while it is above 1000.
	 */
	private long fireTimer;
	private Random random;
	private boolean nukeArmed;
	/**
	 * Text box for the briefing, outro, result and stats text; update moves it and paints it.
	 */
	private TextBox progressBar;
	private boolean textShown;
	/**
	 * Power-up kind set by setMode: values 1 to 7 pick the HUD icon in drawHud, and 7 also arms
	 * the nuke.
	 */
	private byte mode;
	/**
	 * Milliseconds the power-up icon stays on the HUD; setMode starts it at 4000.
	 */
	private long powerupDuration;
	/**
	 * Blink phase in milliseconds: the icon shows while this is between -250 and 0 and hides while
	 * it is between 0 and 250.
	 */
	private long powerupBlink;
	private Image powerupMg2Image;
	private Image powerupMg3Image;
	private Image powerupMg3sImage;
	private Image powerupMg4sImage;
	private Image healthPowerupImage;
	private Image invincibleImage;
	private Image nukeImage;
	private Image digitImage;
	private Image healthImage;
	private Image scoreImage;
	/**
	 * Pixels the HUD panels still sit off screen; starts at the health panel width and shrinks on
	 * each drawHud call.
	 */
	private int hudOffset;
	/**
	 * The three medal scores hold 12-bit fixed-point values inside buildStatsText and whole
	 * percentages from 0 to 100 afterward, which update uses as bar lengths.
	 */
	private int accuracyScore;
	private int agilityScore;
	private int missionScore;
	/**
	 * Guards buildStatsText so the score is written, medals merged and data saved only once per
	 * level.
	 */
	private boolean statsComputed;
	private Image accuracyBronzeImage;
	private Image accuracySilverImage;
	private Image accuracyGoldImage;
	private Image agilityBronzeImage;
	private Image agilitySilverImage;
	private Image agilityGoldImage;
	private Image missionBronzeImage;
	private Image missionSilverImage;
	private Image missionGoldImage;
	/**
	 * Multi-kill count currently on screen; drawHud picks the message from it, and 0 shows
	 * nothing.
	 */
	private int multiKillShown;
	/**
	 * Milliseconds left in the current multi-kill message window.
	 */
	private long messageTimer;
	/**
	 * Phase 8 countdown, 120000 ms at load, shown in whole seconds while TankBoss.countdownRunning
	 * is set.
	 */
	private long countdownMs;
	/**
	 * Set once the phase 8 countdown passes zero; update then handles it like a game over.
	 */
	private boolean timeUp;
	/**
	 * In-game menu pages, built in getRemaining and destroyed in exit.
	 */
	private ScreenManager2 menu;

	public GameScene() {
	}

	/**
	 * Starts a 4-second icon display with the blink phase at zero, so the icon shows on the next
	 * drawHud call. The first getRemaining after construction or exit sets powerupDuration to 0
	 * and nukeArmed to false, so a call made before that leaves only mode in effect.
	 */
	public void setMode(byte mode) {
		this.mode = mode;
		this.powerupDuration = 4000L;
		this.powerupBlink = 0L;
		// Arming only; the next accepted fire press in tick spends the nuke.
		if (mode == 7)
			this.nukeArmed = true;
	}

	/**
	 * The first call does all setup and returns 100; each later call advances World and
	 * LevelLoader loading by one step each and returns the sum of their results.
	 */
	public int getRemaining() {
		if (!this.initialized) {
			Pilot.baseSpeed = 350;
			this.screenPoint = new Vec3();
			AnimatedMesh helicopter = AssetLoader.loadModel(509);
			helicopter.setAnimationTime(0);
			// The body, rotor and shield models share the same 18000 scale on every axis.
			helicopter.setScale(18000, 18000, 18000);
			Drawable rotor = AssetLoader.loadModel(508);
			rotor.setScale(18000, 18000, 18000);
			Drawable shield = AssetLoader.loadModel(538);
			shield.setScale(18000, 18000, 18000);
			Drawable nukeBlast = AssetLoader.loadModel(5002);
			// The ShipController built from these four models becomes World.view, and its camera
			// becomes the render context's camera.
			World.view = new ShipController(helicopter, rotor, shield, nukeBlast);
			App.renderContext.setCamera(World.view.getCamera());
			// Max health 400 matches the divisor 400 in the HUD health bar and in the agility
			// score, so changing it means changing those too.
			World.getPilot().setMaxHealth(400);
			World.getPilot().reset();
			AnimationEmitter explosion = new AnimationEmitter(AssetLoader.loadModel(5001));
			World.add(explosion);
			Drawable shots = Drawable.create(128, 80, 96, 96, 112, 100, 80, (byte) 2);
			shots.setTexture(AssetLoader.loadTexture(2));
			shots.layer = 1;
			ParticleEmitter impact = new ParticleEmitter(1, AssetLoader.loadTexture(2), 128, 96, 48, 128, 80, 1024,
					500, 250);
			impact.system.layer = 1;
			// The gun takes App.gunStage, which update sets only on a completed mission and zeroes
			// on a game over, so its stage carries over between levels.
			Gun gun = new Gun(80, 12000, 2000, 15, 120, shots, App.renderContext, impact);
			gun.stage = App.gunStage;
			World.add(gun);
			// World index picks the tile set and sky color; an index outside 0 to 2 loads no level
			// and keeps the previous backgroundColor.
			switch (App.getWorldIndex()) {
				case 0:
					World.loadLevel(App.phase, new CanyonTileSet());
					this.backgroundColor = 0xC09C64;
					break;
				case 1:
					World.loadLevel(App.phase, new JungleTileSet());
					this.backgroundColor = 0xD6F2F3;
					break;
				case 2:
					World.loadLevel(App.phase, new IslandTileSet());
					this.backgroundColor = 0x043A6C;
			}
			// The images load in order inside one try whose exception is ignored, so if one fails,
			// the ones after it stay null and hudOffset and Assets.load are skipped.
			try {
				this.digitImage = Image.createImage("/contentHeliStrike/interface/hud/hud_num.png");
				this.healthImage = Image.createImage("/contentHeliStrike/interface/hud/display_healthlife.png");
				this.scoreImage = Image.createImage("/contentHeliStrike/interface/hud/display_score.png");
				this.powerupMg2Image = Image.createImage("/contentHeliStrike/interface/hud/powerup_mg2.png");
				this.powerupMg3Image = Image.createImage("/contentHeliStrike/interface/hud/powerup_mg3.png");
				this.powerupMg3sImage = Image.createImage("/contentHeliStrike/interface/hud/powerup_mg3s.png");
				this.powerupMg4sImage = Image.createImage("/contentHeliStrike/interface/hud/powerup_mg4s.png");
				this.healthPowerupImage = Image.createImage("/contentHeliStrike/interface/hud/powerup_health.png");
				this.invincibleImage = Image.createImage("/contentHeliStrike/interface/hud/powerup_invincible.png");
				this.nukeImage = Image.createImage("/contentHeliStrike/interface/hud/powerup_nuke.png");
				this.accuracyBronzeImage = Image
						.createImage("/contentHeliStrike/interface/medal_accuracy_bronze_s.png");
				this.accuracySilverImage = Image
						.createImage("/contentHeliStrike/interface/medal_accuracy_silver_s.png");
				this.accuracyGoldImage = Image.createImage("/contentHeliStrike/interface/medal_accuracy_gold_s.png");
				this.agilityBronzeImage = Image.createImage("/contentHeliStrike/interface/medal_agility_bronze_s.png");
				this.agilitySilverImage = Image.createImage("/contentHeliStrike/interface/medal_agility_silver_s.png");
				this.agilityGoldImage = Image.createImage("/contentHeliStrike/interface/medal_agility_gold_s.png");
				this.missionBronzeImage = Image.createImage("/contentHeliStrike/interface/medal_mission_bronze_s.png");
				this.missionSilverImage = Image.createImage("/contentHeliStrike/interface/medal_mission_silver_s.png");
				this.missionGoldImage = Image.createImage("/contentHeliStrike/interface/medal_mission_gold_s.png");
				// The HUD panels start off screen by the health panel width and slide in from
				// there.
				this.hudOffset = this.healthImage.getWidth();
				Assets.load();
			} catch (Exception exception) {
			}
			this.random = new Random();
			this.spawnTimer = 4000L;
			this.fireTimer = 0L;
			// Kill counts feed the HUD score, the stored score and the mission medal, so they
			// restart at zero for each level.
			for (int i = 0; i < App.kills.length; i++) {
				App.kills[i] = 0;
			}
			this.powerupBlink = 0L;
			this.powerupDuration = 0L;
			// Progress starts at -10; update shows the briefing while progress equals 0 and starts
			// the boss sequence once it passes 25.
			World.setProgress(-10);
			App.enemyCount = 0;
			App.multiKills = 0;
			this.nukeArmed = false;
			this.statsComputed = false;
			LevelLoader.start(App.phase);
			// Phases 0 to 8 get briefing string 30 + phase in a box from a third down the screen
			// to 20 px above the bottom; later phases start with empty text.
			if (App.phase < 9)
				this.progressBar = new TextBox(5, App.screenHeight / 3, App.screenWidth - 10,
						App.screenHeight - App.screenHeight / 3 - 20, LocaleManager.getString(30 + App.phase));
			else
				this.progressBar = new TextBox(5, App.screenHeight / 3, App.screenWidth - 10,
						App.screenHeight - App.screenHeight / 3 - 20, "");
			this.progressBar.resetText();
			this.textShown = false;
			this.countdownMs = 120000L;
			this.timeUp = false;
			// Pages are added in this order: main 0, quit 1, settings 2, game over 3, main-menu
			// confirm 4, restart confirm 5. The PageAction numbers and setCurrent(3) in handleKey
			// refer to these positions, so inserting a page shifts them.
			this.menu = new ScreenManager2();
			// One select soft key is shared as the left button of every page.
			SoftKey selectKey = new SoftKey(null, true, 70);
			Screen2 mainPage = new StandardPage();
			ItemList mainOptions = new ItemList();
			mainOptions.add(new MenuButton(new PageAction(this.menu, 4), LocaleManager.getString(64)));
			mainOptions.add(new MenuButton(new PageAction(this.menu, 2), LocaleManager.getString(2)));
			mainOptions.add(new MenuButton(new PageAction(this.menu, 5), LocaleManager.getString(65)));
			mainOptions.add(new MenuButton(new PageAction(this.menu, 1), LocaleManager.getString(5)));
			mainPage.menu = mainOptions;
			// The main page's right soft key clears state bit 2, which closes the menu and resumes
			// play.
			mainPage.rightButton = new SoftKey(new MenuAction() {
				public void run() {
					GameScene.this.changeState(0L, 2L);
				}

				public boolean isReady() {
					return true;
				}
			}, false, 73);
			mainPage.leftButton = selectKey;
			this.menu.addScreen(mainPage);
			this.menu.addScreen(quitPage(this.menu, selectKey));
			this.menu.addScreen(settingsPage(this.menu, selectKey));
			Screen2 gameOverPage = new StandardPage();
			ItemList gameOverOptions = new ItemList();
			// Game-over choices go straight to scenes 3 and 2 without a confirmation page.
			gameOverOptions.add(new MenuButton(new MenuAction() {
				public void run() {
					App.screenManager.setPendingScreen(App.scenes[3]);
				}

				public boolean isReady() {
					return true;
				}
			}, LocaleManager.getString(64)));
			gameOverOptions.add(new MenuButton(new MenuAction() {
				public void run() {
					App.screenManager.setPendingScreen(App.scenes[2]);
				}

				public boolean isReady() {
					return true;
				}
			}, LocaleManager.getString(65)));
			gameOverPage.menu = gameOverOptions;
			gameOverPage.leftButton = selectKey;
			this.menu.addScreen(gameOverPage);
			Screen2 confirmMainMenuPage = new StandardPage();
			ItemList confirmMainMenuOptions = new ItemList();
			// The first item is a heading: isReady returns false and run is empty, so selecting it
			// does nothing.
			confirmMainMenuOptions.add(new MenuButton(new MenuAction() {
				public void run() {
				}

				public boolean isReady() {
					return false;
				}
			}, LocaleManager.getString(87)));
			confirmMainMenuOptions.add(new MenuButton(new MenuAction() {
				public void run() {
					App.screenManager.setPendingScreen(App.scenes[3]);
				}

				public boolean isReady() {
					return true;
				}
			}, LocaleManager.getString(16)));
			confirmMainMenuOptions.add(new MenuButton(new PageAction(this.menu, 0), LocaleManager.getString(17)));
			confirmMainMenuPage.menu = confirmMainMenuOptions;
			// Back and the third item both return to page 0.
			confirmMainMenuPage.rightButton = new SoftKey(new PageAction(this.menu, 0), false, 72);
			confirmMainMenuPage.leftButton = selectKey;
			this.menu.addScreen(confirmMainMenuPage);
			Screen2 confirmRestartPage = new StandardPage();
			ItemList confirmRestartOptions = new ItemList();
			// Same layout as the main-menu confirm page, but the second item goes to scenes[2].
			confirmRestartOptions.add(new MenuButton(new MenuAction() {
				public void run() {
				}

				public boolean isReady() {
					return false;
				}
			}, LocaleManager.getString(87)));
			confirmRestartOptions.add(new MenuButton(new MenuAction() {
				public void run() {
					App.screenManager.setPendingScreen(App.scenes[2]);
				}

				public boolean isReady() {
					return true;
				}
			}, LocaleManager.getString(16)));
			confirmRestartOptions.add(new MenuButton(new PageAction(this.menu, 0), LocaleManager.getString(17)));
			confirmRestartPage.menu = confirmRestartOptions;
			confirmRestartPage.rightButton = new SoftKey(new PageAction(this.menu, 0), false, 72);
			confirmRestartPage.leftButton = selectKey;
			this.menu.addScreen(confirmRestartPage);
			// Set last, after every page exists, so later calls take the loading branch.
			this.initialized = true;
			return 100;
		}
		return World.loadStep() + LevelLoader.step(App.phase);
	}

	/**
	 * The quit page: a disabled "Quit game?" heading, "Yes" saves and leaves, "No" and back return to
	 * page 0. The main menu shows the same page.
	 */
	static Screen2 quitPage(ScreenManager2 menu, SoftKey footer) {
		Screen2 quitMenu = new StandardPage();
		ItemList quitOptions = new ItemList();
		quitOptions.add(new MenuButton(new MenuAction() {
			public void run() {
			}

			public boolean isReady() {
				return false;
			}
		}, LocaleManager.getString(15)));
		quitOptions.add(new MenuButton(new MenuAction() {
			public void run() {
				// Data is saved before notifyDestroyed ends the MIDlet.
				App.saveData();
				App.midlet.notifyDestroyed();
			}

			public boolean isReady() {
				return true;
			}
		}, LocaleManager.getString(16)));
		quitOptions.add(new MenuButton(new PageAction(menu, 0), LocaleManager.getString(17)));
		quitMenu.menu = quitOptions;
		// The back soft key returns to page 0 like the third item.
		quitMenu.rightButton = new SoftKey(new PageAction(menu, 0), false, 72);
		quitMenu.leftButton = footer;
		return quitMenu;
	}

	/**
	 * The settings page with the sound and vibration toggles; back returns to page 0. The main menu
	 * shows the same page.
	 */
	static Screen2 settingsPage(ScreenManager2 menu, SoftKey footer) {
		Screen2 settingsMenu = new StandardPage();
		ItemList settingsOptions = new ItemList();
		settingsOptions.add(new MenuToggle(new ToggleAction() {
			public void run() {
				// Flips App.soundOn, then starts playback when sound is on and not yet playing,
				// and otherwise calls stop.
				App.soundOn = !App.soundOn;
				if (App.soundOn && !App.soundManager.isPlaying())
					App.soundManager.play();
				else
					App.soundManager.stop();
			}

			public boolean isReady() {
				return true;
			}

			public boolean isOn() {
				return App.soundOn;
			}
		}, 6));
		settingsOptions.add(new MenuToggle(new ToggleAction() {
			public void run() {
				App.vibrateOn = !App.vibrateOn;
			}

			public boolean isReady() {
				return true;
			}

			public boolean isOn() {
				return App.vibrateOn;
			}
		}, 7));
		settingsMenu.menu = settingsOptions;
		settingsMenu.rightButton = new SoftKey(new PageAction(menu, 0), false, 72);
		settingsMenu.leftButton = footer;
		return settingsMenu;
	}

	/**
	 * Sends keys to the menu while state bit 2 is set; otherwise select keys step through the end
	 * screens and the back key opens the menu. Codes 32 and 4096 are also the bits of tick's fire
	 * mask 4128.
	 */
	public void handleKey(int key) {
		// state bit 2: in-game menu is open
		if ((state & 2L) != 0L) {
			switch (key) {
				case 32:
				case 4096:
				case 131072:
					// select followed by applySelection runs the highlighted item's action.
					this.menu.select();
					this.menu.applySelection();
					return;
				case 256:
				case 65536:
					this.menu.next();
					return;
				case 4:
				case 32768:
					this.menu.previous();
					return;
				case 262144:
					this.menu.back();
					return;
			}
			// Any other key is swallowed while the menu is open.
			return;
		}
		switch (key) {
			case 32:
			case 4096:
			case 131072:
				// Stats (bit 128) are checked before mission complete (bit 32) because bit 32
				// stays set after the stats appear; each branch also waits for the text box to
				// finish.
				if ((state & 128L) != 0L && this.progressBar.isFinished()) {
					// Phases below 8 go on to scenes[5]; phase 8 and above count as a win and go
					// to scenes[8].
					if (App.phase < 8) {
						App.screenManager.setPendingScreen(App.scenes[5]);
						return;
					} else {
						GameOverState.playerWon = true;
						App.screenManager.setPendingScreen(App.scenes[8]);
						return;
					}
				} else if ((state & 32L) != 0L && this.progressBar.isFinished() && !this.statsComputed) {
					changeState(128L, 0L);
					// The stats text uses nearly the full screen height, and update draws the
					// medal bars over its blank lines.
					this.progressBar.setY(10);
					this.progressBar.setHeight(App.screenHeight - 20);
					this.progressBar.setText(buildStatsText());
					this.progressBar.resetText();
					return;
				} else if ((state & 64L) != 0L && App.phase >= 9 && this.progressBar.isFinished()) {
					CreditsScene.success = false;
					App.screenManager.setPendingScreen(App.scenes[6]);
					return;
				} else if ((state & 64L) != 0L && this.progressBar.isFinished()) {
					if (App.phase == 8) {
						GameOverState.playerWon = false;
						App.screenManager.setPendingScreen(App.scenes[8]);
						return;
					} else {
						// Page 3 offers the main-menu and retry choices after a game over.
						this.menu.setCurrent(3);
						changeState(2L, 0L);
						return;
					}
				} else {
					return;
				}
			// The back key sets bit 2, opening the menu from any game state.
			case 262144:
				changeState(2L, 0L);
				return;
		}
	}

	/**
	 * This frees resources and clears initialized, so the next getRemaining rebuilds the scene.
	 */
	public void exit() {
		this.scoreImage = null;
		this.healthImage = null;
		this.digitImage = null;
		this.nukeImage = null;
		this.invincibleImage = null;
		this.healthPowerupImage = null;
		this.powerupMg4sImage = null;
		this.powerupMg3sImage = null;
		this.powerupMg3Image = null;
		this.powerupMg2Image = null;
		this.random = null;
		this.screenPoint = null;
		World.release();
		LevelLoader.release();
		this.progressBar = null;
		Assets.unload();
		this.initialized = false;
		// menu is null until the first getRemaining and after an earlier exit.
		if (this.menu != null)
			this.menu.destroyAll();
		this.missionGoldImage = null;
		this.missionSilverImage = null;
		this.missionBronzeImage = null;
		this.agilityGoldImage = null;
		this.agilitySilverImage = null;
		this.agilityBronzeImage = null;
		this.accuracyGoldImage = null;
		this.accuracySilverImage = null;
		this.accuracyBronzeImage = null;
		this.menu = null;
	}

	public void onFlagsChanged(long set, long clear) {
	}

	/**
	 * While the menu is open only the bar and the current menu page are drawn, and the level's
	 * state does not advance.
	 */
	public void update() {
		if ((state & 2L) != 0L) {
			Assets.drawBar();
			this.menu.drawCurrent();
			return;
		}
		// state bits: 4 boss spawned, 8 outro started, 16 boss active, 32 mission complete, 64 game over
		if (!World.isGameOver() && !this.timeUp || (state & 96L) != 0L) {
			// The else-if chain advances at most one step per frame; phases 9 and above skip the
			// boss sequence and can end only through game over.
			if (App.phase < 9 && World.getProgress() > 25L && (state & 4L) == 0L) {
				World.add(ActorFactory.createBoss());
				changeState(4L, 0L);
			} else if (App.phase < 9 && World.getProgress() > 28L && (state & 8L) == 0L) {
				World.view.startOutro();
				changeState(8L, 0L);
				// Outro text id 39 + phase replaces the briefing, and the box jumps back to a
				// third down the screen.
				this.progressBar.textId = 39 + App.phase;
				this.progressBar.resetText();
				this.progressBar.setY(App.screenHeight / 3);
				this.textShown = true;
			} else if (App.phase < 9 && World.getProgress() > 29L && (state & 16L) == 0L) {
				changeState(16L, 0L);
				World.view.endOutro();
				switch (App.getWorldIndex()) {
					case 0:
						TankBoss.activate();
						break;
					case 1:
						BomberBoss.active = true;
						break;
					case 2:
						HoverBoss.active = true;
						break;
				}
				this.textShown = false;
			} else if (App.phase < 9 && (state & 16L) != 0L && (state & 96L) == 0L) {
				// items[0] is treated as the boss: the mission completes when the enemy list is
				// empty or its first actor is dead.
				if (World.getEnemies().isCleared() || World.getEnemies().items[0].isDead()) {
					changeState(32L, 0L);
					this.progressBar.textId = 49;
					this.progressBar.resetText();
					this.progressBar.setY(App.screenHeight / 3);
					this.textShown = true;
					World.getPilot().missionComplete = true;
					// Keeping the gun stage here lets the next level's Gun start at this stage.
					App.gunStage = World.getGunStage();
				} else {
					Actor boss = World.getEnemies().items[0];
					if (boss != null && boss.getHealth() > 0) {
						this.screenPoint.setComponents(boss.getX(), boss.getY(), boss.getZ());
						if (App.renderContext.projectToScreen(this.screenPoint)) {
							App.graphics.setColor(0xFF888888);
							// Boss bar: 20 px wide, screenWidth/8 above the projected boss, filled
							// to health*20/maxHealth, e.g. 150 of 300 gives 10 px.
							App.graphics.fillRect(this.screenPoint.x - 10, this.screenPoint.y - (App.screenWidth >> 3),
									20, 2);
							App.graphics.setColor(0xFFFFD001);
							App.graphics.fillRect(this.screenPoint.x - 10, this.screenPoint.y - (App.screenWidth >> 3),
									boss.getHealth() * 20 / boss.getMaxHealth(), 2);
						}
					}
				}
			}
		} else {
			changeState(64L, 0L);
			World.view.kill();
			// The gun stage is dropped on failure; only a completed mission keeps
			// World.getGunStage() in App.gunStage.
			App.gunStage = 0;
			if (App.phase < 9)
				this.progressBar.textId = 48;
			else
				this.progressBar.textId = 86;
			this.progressBar.resetText();
			this.progressBar.setY(App.screenHeight / 3);
			this.textShown = true;
		}
		if (App.phase < 9) {
			// The box is painted while text is flagged or while progress is exactly 0, which
			// covers the briefing at start, and not while World.isBusy.
			if (this.textShown || World.getProgress() == 0L) {
				if (!World.isBusy())
					this.progressBar.paint();
				// Once the stats text has finished, three medal bars are drawn 4, 7 and 10 font
				// lines down, filled by percent of screenWidth - 20.
				if ((state & 128L) != 0L && this.progressBar.isFinished()) {
					App.graphics.setColor(0xFFA80000);
					App.graphics.fillRect(10, 17 + 4 * App.font.getHeight(),
							this.accuracyScore * (App.screenWidth - 20) / 100, 4);
					App.graphics.setColor(0xFFFFD001);
					App.graphics.drawRect(10, 17 + 4 * App.font.getHeight(), App.screenWidth - 20, 4);
					// Ticks mark the bronze, silver and gold thresholds of buildStatsText scaled
					// from 4096; on a 240 px screen the accuracy ticks fall at 53, 102 and 150.
					int bronzeThreshold = 1000 * (App.screenWidth - 20) / 4096;
					int silverThreshold = 1900 * (App.screenWidth - 20) / 4096;
					int goldThreshold = 2800 * (App.screenWidth - 20) / 4096;
					App.graphics.drawLine(bronzeThreshold, 17 + 4 * App.font.getHeight(), bronzeThreshold,
							17 + 4 * App.font.getHeight() + 4);
					App.graphics.drawLine(silverThreshold, 17 + 4 * App.font.getHeight(), silverThreshold,
							17 + 4 * App.font.getHeight() + 4);
					App.graphics.drawLine(goldThreshold, 17 + 4 * App.font.getHeight(), goldThreshold,
							17 + 4 * App.font.getHeight() + 4);
					// Each medal is centered between its tick and the next, and the gold one
					// between its tick and screenWidth - 10.
					App.graphics.drawImage(this.accuracyBronzeImage, bronzeThreshold
							+ (silverThreshold - bronzeThreshold >> 1)
							- (this.accuracyBronzeImage.getWidth() >> 1), 4 + 4 * App.font.getHeight(), 0);
					App.graphics.drawImage(this.accuracySilverImage, silverThreshold
							+ (goldThreshold - silverThreshold >> 1)
							- (this.accuracySilverImage.getWidth() >> 1), 4 + 4 * App.font.getHeight(), 0);
					App.graphics.drawImage(this.accuracyGoldImage, goldThreshold
							+ (App.screenWidth - 10 - goldThreshold >> 1)
							- (this.accuracyGoldImage.getWidth() >> 1), 4 + 4 * App.font.getHeight(), 0);
					App.graphics.setColor(0xFFA80000);
					App.graphics.fillRect(10, 17 + 7 * App.font.getHeight(),
							this.agilityScore * (App.screenWidth - 20) / 100, 4);
					App.graphics.setColor(0xFFFFD001);
					App.graphics.drawRect(10, 17 + 7 * App.font.getHeight(), App.screenWidth - 20, 4);
					bronzeThreshold = 1000 * (App.screenWidth - 20) / 4096;
					// Agility ticks use 2000 and 3000, matching buildStatsText rather than the
					// accuracy values.
					silverThreshold = 2000 * (App.screenWidth - 20) / 4096;
					goldThreshold = 3000 * (App.screenWidth - 20) / 4096;
					App.graphics.drawLine(bronzeThreshold, 17 + 7 * App.font.getHeight(), bronzeThreshold,
							17 + 7 * App.font.getHeight() + 4);
					App.graphics.drawLine(silverThreshold, 17 + 7 * App.font.getHeight(), silverThreshold,
							17 + 7 * App.font.getHeight() + 4);
					App.graphics.drawLine(goldThreshold, 17 + 7 * App.font.getHeight(), goldThreshold,
							17 + 7 * App.font.getHeight() + 4);
					App.graphics.drawImage(this.agilityBronzeImage, bronzeThreshold
							+ (silverThreshold - bronzeThreshold >> 1)
							- (this.agilityBronzeImage.getWidth() >> 1), 4 + 7 * App.font.getHeight(), 0);
					App.graphics.drawImage(this.agilitySilverImage, silverThreshold
							+ (goldThreshold - silverThreshold >> 1)
							- (this.agilitySilverImage.getWidth() >> 1), 4 + 7 * App.font.getHeight(), 0);
					App.graphics.drawImage(this.agilityGoldImage, goldThreshold
							+ (App.screenWidth - 10 - goldThreshold >> 1)
							- (this.agilityGoldImage.getWidth() >> 1), 4 + 7 * App.font.getHeight(), 0);
					App.graphics.setColor(0xFFA80000);
					App.graphics.fillRect(10, 17 + 10 * App.font.getHeight(),
							this.missionScore * (App.screenWidth - 20) / 100, 4);
					App.graphics.setColor(0xFFFFD001);
					App.graphics.drawRect(10, 17 + 10 * App.font.getHeight(), App.screenWidth - 20, 4);
					// Mission medals need higher shares: 2900, 3400 and 3900.
					bronzeThreshold = 2900 * (App.screenWidth - 20) / 4096;
					silverThreshold = 3400 * (App.screenWidth - 20) / 4096;
					goldThreshold = 3900 * (App.screenWidth - 20) / 4096;
					App.graphics.drawLine(bronzeThreshold, 17 + 10 * App.font.getHeight(), bronzeThreshold,
							17 + 10 * App.font.getHeight() + 4);
					App.graphics.drawLine(silverThreshold, 17 + 10 * App.font.getHeight(), silverThreshold,
							17 + 10 * App.font.getHeight() + 4);
					App.graphics.drawLine(goldThreshold, 17 + 10 * App.font.getHeight(), goldThreshold,
							17 + 10 * App.font.getHeight() + 4);
					App.graphics.drawImage(this.missionBronzeImage, bronzeThreshold
							+ (silverThreshold - bronzeThreshold >> 1)
							- (this.missionBronzeImage.getWidth() >> 1), 4 + 10 * App.font.getHeight(), 0);
					App.graphics.drawImage(this.missionSilverImage, silverThreshold
							+ (goldThreshold - silverThreshold >> 1)
							- (this.missionSilverImage.getWidth() >> 1), 4 + 10 * App.font.getHeight(), 0);
					App.graphics.drawImage(this.missionGoldImage, goldThreshold
							+ (App.screenWidth - 10 - goldThreshold >> 1)
							- (this.missionGoldImage.getWidth() >> 1), 4 + 10 * App.font.getHeight(), 0);
				}
			} else if (this.progressBar.getY() < App.screenHeight) {
				// After the text is dismissed the box slides down by delta/4 px a frame, e.g. 10
				// px at delta 40, until it leaves the screen.
				this.progressBar.setY(this.progressBar.getY() + (int) (delta >> 2));
				this.progressBar.paint();
			}
			// In phase 8 the countdown runs while TankBoss.countdownRunning is set; crossing zero
			// requests the launch once and sets timeUp, which the next update turns into a game
			// over.
			if (App.phase == 8 && TankBoss.countdownRunning) {
				if (this.countdownMs < 0L) {
					if (!this.timeUp) {
						TankBoss.launchRequested = true;
						this.timeUp = true;
					}
				} else
					this.countdownMs -= delta;
				// Shown in whole seconds, e.g. 119999 ms shows 119.
				TextRenderer.drawText(LocaleManager.getString(66) + " " + (int) (this.countdownMs / 1000L), true, 0, 4,
						(byte) 18);
			}
		} else if (this.textShown)
			this.progressBar.paint();
		// Bits 32, 64 and 128 (224) mark the end screens, which get the bar and the string 73 soft
		// key label instead of the HUD.
		if ((state & 224L) != 0L) {
			Assets.drawBar();
			App.graphics.setColor(0x8B8B8B);
			App.graphics.drawString(LocaleManager.getString(73), 2, App.screenHeight - App.font.getHeight() - 1
					- App.bottomMargin, 0);
		}
		if (World.view.isFlying() && (state & 224L) == 0L)
			drawHud();
	}

	/**
	 * Clears to the world's color, then draws the 3D world between bindTarget and releaseTarget,
	 * with the smoke flush and renderContext.update inside that pair. The cast needs World.view to
	 * be the ShipController built in getRemaining.
	 */
	public void render() {
		App.graphics.setColor(this.backgroundColor);
		App.graphics.fillRect(0, 0, App.screenWidth, App.screenHeight);
		App.renderTarget.bindTarget(App.graphics);
		World.render();
		((ShipController) World.view).smoke.flush();
		App.renderContext.update(time);
		App.renderTarget.releaseTarget(App.graphics);
	}

	public void tick() {
		// While the menu is open only Assets.frameDelta is updated, so the world, timers and
		// firing pause.
		if ((state & 2L) != 0L) {
			Assets.frameDelta = (int) delta;
			return;
		}
		// Steering needs a flying view and no end state; each mask pairs two key bits, and 32772
		// and 65792 use the same bits as previous and next in the menu.
		if (World.view.isFlying() && (state & 96L) == 0L) {
			if ((this.keys & 8208) != 0)
				World.view.startAccelerate((int) delta);
			if ((this.keys & 16448) != 0)
				World.view.startBrake((int) delta);
			if ((this.keys & 32772) != 0)
				World.view.applyLeftInput((int) delta);
			if ((this.keys & 65792) != 0)
				World.view.applyRightInput((int) delta);
		}
		if ((this.keys & 4194304) != 0)
			System.gc();
		// fireTimer decrements every tick, also while firing is blocked, so it is usually far
		// below zero and the next press fires at once.
		this.fireTimer -= delta;
		// Fire triggers the armed nuke or a 3-second firing window. fireTimer throttles both to one
		// every 3 s.
		if ((this.keys & 4128) != 0 && this.fireTimer < 0L && World.view.isFlying() && (state & 96L) == 0L)
			if (this.nukeArmed) {
				// nuke: damages every enemy far beyond its health
				this.nukeArmed = false;
				for (int i = 0; !World.getEnemies().isCleared() && i < World.getEnemies().items.length; i++)
					World.getEnemies().items[i].damage(-1000000);
				World.view.showNuke();
				// Setting fireTimer here also opens the gun window, so the gun fires for 2 s after
				// a nuke too.
				this.fireTimer = 3000L;
			} else {
				this.fireTimer = 3000L;
				// A normal fire press also pushes the random roll back to 4000–11999 ms.
				this.spawnTimer = this.random.nextInt(8000) + 4000L;
			}
		// The gun fires only during the first 2 seconds of the 3-second window.
		if (this.fireTimer > 1000L)
			World.firePlayerGun();
		// At progress 30 or more, or after game over, the view is updated with zero time, which
		// freezes the helicopter's steering and camera.
		// The boss is activated at the same progress (past 29), where the view comes back into its
		// intro state, so the freeze waits until the view is back in play.
		if (App.phase <= 8 && World.getProgress() >= 30L && World.view.isFlying() || (state & 64L) != 0L)
			World.view.update(0);
		else
			World.view.update((int) delta);
		// The world advances with the real delta even while the view is frozen below.
		World.update((int) delta);
		this.spawnTimer -= delta;
		// When the timer passes zero it restarts at 4000–11999 ms.
		if (this.spawnTimer < 0L) {
			this.random.nextInt(8);
			this.spawnTimer = this.random.nextInt(8000) + 4000L;
		}
	}

	/**
	 * Draws kill points over dead enemies, the sliding health and score panels, the blinking
	 * power-up icon and the multi-kill message. It also advances the power-up and message timers,
	 * so those run only on frames that draw the HUD.
	 */
	public void drawHud() {
		if (!World.getEnemies().isCleared()) {
			Actor[] units = World.getEnemies().items;
			// Points use the left-aligned drawNumber, starting 5 px left of the projected
			// position.
			for (int i = 0; i < units.length; i++)
				if (units[i].getHealth() <= 0) {
					this.screenPoint.setComponents(units[i].getX(), units[i].getY(), units[i].getZ());
					if (App.renderContext.projectToScreen(this.screenPoint))
						drawNumber(App.killPoints[units[i].getType()], this.screenPoint.x - 5, this.screenPoint.y);
				}
		}
		// slides the HUD panels in from the screen edges
		if (this.hudOffset != 0)
			this.hudOffset = this.hudOffset * 3072 >> 12;
		App.graphics.drawImage(this.healthImage, App.screenWidth - this.healthImage.getWidth() + this.hudOffset,
				App.screenHeight - this.healthImage.getHeight(), 0);
		App.graphics.drawImage(this.scoreImage, -this.hudOffset, App.screenHeight - this.scoreImage.getHeight(), 0);
		App.graphics.setColor(0xFFFFD001);
		// Health fill is at most 31 px at the 400 max health, e.g. 200 health gives 15 px.
		App.graphics.fillRect(App.screenWidth - this.healthImage.getWidth() + this.hudOffset + 14,
				App.screenHeight - this.healthImage.getHeight() + 5, World.getPilot().getHealth() * 31 / 400, 5);
		int totalScore = 0;
		for (int i = 0; i < App.kills.length; i++)
			totalScore += App.kills[i] * App.killPoints[i];
		// The score is right-aligned by drawScore, ending at x 59 once the panel has slid in.
		drawScore(totalScore, 59 - this.hudOffset, App.screenHeight - 12);
		if (this.powerupDuration > 0L) {
			this.powerupDuration -= delta;
			this.powerupBlink -= delta;
			// The icon shows while the blink phase is negative; below -250 it jumps to 250, giving
			// 250 ms on and 250 ms off until powerupDuration runs out.
			if (this.powerupBlink < 0L) {
				switch (this.mode) {
					case 1:
						App.graphics.drawImage(this.powerupMg2Image, App.screenWidth
								- this.powerupMg2Image.getWidth() - 1, 1, 0);
						break;
					case 2:
						App.graphics.drawImage(this.powerupMg3Image, App.screenWidth
								- this.powerupMg3Image.getWidth() - 1, 1, 0);
						break;
					case 3:
						App.graphics.drawImage(this.powerupMg3sImage, App.screenWidth
								- this.powerupMg3sImage.getWidth() - 1, 1, 0);
						break;
					case 4:
						App.graphics.drawImage(this.powerupMg4sImage, App.screenWidth
								- this.powerupMg4sImage.getWidth() - 1, 1, 0);
						break;
					case 5:
						App.graphics.drawImage(this.healthPowerupImage, App.screenWidth
								- this.healthPowerupImage.getWidth() - 1, 1, 0);
						break;
					case 6:
						App.graphics.drawImage(this.invincibleImage, App.screenWidth
								- this.invincibleImage.getWidth() - 1, 1, 0);
						break;
					case 7:
						App.graphics.drawImage(this.nukeImage, App.screenWidth - this.nukeImage.getWidth() - 1, 1,
								0);
						break;
				}
			}
			if (this.powerupBlink < -250L)
				this.powerupBlink = 250L;
		}
		if (this.messageTimer > 0L) {
			this.messageTimer -= delta;
			// During a window, each rise in App.multiKills updates the shown count and restarts
			// the 850 ms window.
			if (App.multiKills > this.multiKillShown) {
				this.multiKillShown = App.multiKills;
				this.messageTimer = 850L;
			}
		} else {
			// When the window has expired, a pending count opens a new 850 ms window but is
			// cleared along with multiKillShown, so only counts made during a window reach the
			// screen.
			if (App.multiKills > 0)
				this.messageTimer = 850L;
			App.multiKills = 0;
			this.multiKillShown = 0;
		}
		// One multi-kill shows string 67, two show 68, three or more show 69.
		switch (this.multiKillShown) {
			case 0:
				return;
			case 1:
				TextRenderer.drawText(LocaleManager.getString(67), true, 0, 4, (byte) 18);
				return;
			case 2:
				TextRenderer.drawText(LocaleManager.getString(68), true, 0, 4, (byte) 18);
				return;
			default:
				TextRenderer.drawText(LocaleManager.getString(69), true, 0, 4, (byte) 18);
				return;
		}
	}

	/**
	 * Scores the finished mission, stores the score and medals and saves, then returns stats text
	 * whose blank lines leave room for the bars update draws.
	 */
	private String buildStatsText() {
		this.statsComputed = true;
		int totalScore = 0;
		for (int i = 0; i < App.kills.length; i++)
			totalScore += App.kills[i] * App.killPoints[i];
		// The total score replaces any earlier value in App.bestTimes at this phase.
		App.bestTimes[App.phase] = totalScore;
		// scores are 12-bit fixed point (4096 = 100%)
		this.accuracyScore = World.getStats().getAccuracy();
		// + binds before <<, so this is (400 + healthDelta) * 4096 / 400; a healthDelta of -100
		// gives 3072, and losses beyond 400 go negative and are clamped to 0.
		this.agilityScore = (400 + World.getPilot().healthDelta << 12) / 400;
		this.agilityScore = this.agilityScore > 0 ? this.agilityScore : 0;
		this.missionScore = 0;
		for (int i = 0; i < App.kills.length; i++)
			this.missionScore += App.kills[i];
		// Mission is the kill count over App.enemyCount in 12-bit form. 15 kills of 20 give 3072.
		// A zero enemyCount throws ArithmeticException here.
		this.missionScore = (this.missionScore << 12) / App.enemyCount;
		// Medal bits use one nibble per tier (bronze 1/2/4, silver 16/32/64, gold 256/512/1024),
		// with accuracy, agility and mission as the lowest three bits of each; each category gets
		// only its best tier.
		short newMedalBits = 0;
		if (this.accuracyScore > 2800)
			newMedalBits = 256;
		else if (this.accuracyScore > 1900)
			newMedalBits = 16;
		else if (this.accuracyScore > 1000)
			newMedalBits = 1;
		if (this.agilityScore > 3000)
			newMedalBits = (short) (newMedalBits | 512);
		else if (this.agilityScore > 2000)
			newMedalBits = (short) (newMedalBits | 32);
		else if (this.agilityScore > 1000)
			newMedalBits = (short) (newMedalBits | 2);
		if (this.missionScore > 3900)
			newMedalBits = (short) (newMedalBits | 1024);
		else if (this.missionScore > 3400)
			newMedalBits = (short) (newMedalBits | 64);
		else if (this.missionScore > 2900)
			newMedalBits = (short) (newMedalBits | 4);
		// OR keeps medals from earlier runs, while the debrief scene gets only this run's bits.
		App.levelStars[App.phase] = (short) (App.levelStars[App.phase] | newMedalBits);
		((DebriefScreen) App.scenes[5]).medalFlags = newMedalBits;
		// Unlocking only moves forward. Replaying an earlier level never lowers unlockedLevel.
		App.unlockedLevel = (short) (App.unlockedLevel < (short) (App.phase + 1) ? App.phase + 1
				: App.unlockedLevel);
		// Saved while the scores are still 12-bit, before the percent conversion below.
		App.saveData();
		// Dividing by 40.96 turns 4096 into 100, e.g. 3072 into 75; anything above 4096 is capped
		// at 100.
		this.accuracyScore = (int) (this.accuracyScore / 40.96F);
		this.accuracyScore = this.accuracyScore < 100 ? this.accuracyScore : 100;
		this.agilityScore = (int) (this.agilityScore / 40.96F);
		this.agilityScore = this.agilityScore < 100 ? this.agilityScore : 100;
		this.missionScore = (int) (this.missionScore / 40.96F);
		this.missionScore = this.missionScore < 100 ? this.missionScore : 100;
		return LocaleManager.getString(51) + " " + totalScore + "\n\n\n"
				+ LocaleManager.getString(52) + " " + this.accuracyScore + "%\n\n\n\n\n"
				+ LocaleManager.getString(53) + " " + this.agilityScore + "%\n\n\n\n\n"
				+ LocaleManager.getString(54) + " " + this.missionScore + "%\n\n\n\n\n";
	}

	/**
	 * Draws the number right-aligned, ending at x: digits are walked from last to first, and the
	 * pen moves left by each glyph's advance before drawing. Glyphs are 8 px cells in digitImage
	 * at digit * 8, with advances of 3 to 6 px, e.g. 21 draws '1' at x-3 and '2' at x-8. Non-digit
	 * characters such as a minus sign are skipped.
	 */
	public void drawScore(int number, int x, int y) {
		String numberString = String.valueOf(number);
		int offset = 0;
		for (int i = numberString.length() - 1; i >= 0; i--)
			switch (numberString.charAt(i)) {
				case '1':
					offset -= 3;
					App.graphics.drawRegion(this.digitImage, 8, 0, 8, this.digitImage.getHeight(), 0, x
							+ offset, y, 0);
					break;
				case '2':
					offset -= 5;
					App.graphics.drawRegion(this.digitImage, 16, 0, 8, this.digitImage.getHeight(), 0,
							x + offset, y, 0);
					break;
				case '3':
					offset -= 5;
					App.graphics.drawRegion(this.digitImage, 24, 0, 8, this.digitImage.getHeight(), 0,
							x + offset, y, 0);
					break;
				case '4':
					offset -= 6;
					App.graphics.drawRegion(this.digitImage, 32, 0, 8, this.digitImage.getHeight(), 0, x
							+ offset, y, 0);
					break;
				case '5':
					offset -= 5;
					App.graphics.drawRegion(this.digitImage, 40, 0, 8, this.digitImage.getHeight(), 0,
							x + offset, y, 0);
					break;
				case '6':
					offset -= 6;
					App.graphics.drawRegion(this.digitImage, 48, 0, 8, this.digitImage.getHeight(), 0, x
							+ offset, y, 0);
					break;
				case '7':
					offset -= 5;
					App.graphics.drawRegion(this.digitImage, 56, 0, 8, this.digitImage.getHeight(), 0,
							x + offset, y, 0);
					break;
				case '8':
					offset -= 5;
					App.graphics.drawRegion(this.digitImage, 64, 0, 8, this.digitImage.getHeight(), 0,
							x + offset, y, 0);
					break;
				case '9':
					offset -= 6;
					App.graphics.drawRegion(this.digitImage, 72, 0, 8, this.digitImage.getHeight(), 0,
							x + offset, y, 0);
					break;
				case '0':
					offset -= 6;
					App.graphics.drawRegion(this.digitImage, 0, 0, 8, this.digitImage.getHeight(), 0, x
							+ offset, y, 0);
					break;
			}
	}

	/**
	 * Left-aligned twin of drawScore: each digit is drawn at x + offset first and the pen advances
	 * afterward, with the same cells, advances and skipping of non-digits.
	 */
	public void drawNumber(int number, int x, int y) {
		String numberString = String.valueOf(number);
		int offset = 0;
		for (int i = 0; i < numberString.length(); i++)
			switch (numberString.charAt(i)) {
				case '1':
					App.graphics.drawRegion(this.digitImage, 8, 0, 8, this.digitImage.getHeight(), 0, x
							+ offset, y, 0);
					offset += 3;
					break;
				case '2':
					App.graphics.drawRegion(this.digitImage, 16, 0, 8, this.digitImage.getHeight(), 0,
							x + offset, y, 0);
					offset += 5;
					break;
				case '3':
					App.graphics.drawRegion(this.digitImage, 24, 0, 8, this.digitImage.getHeight(), 0,
							x + offset, y, 0);
					offset += 5;
					break;
				case '4':
					App.graphics.drawRegion(this.digitImage, 32, 0, 8, this.digitImage.getHeight(), 0, x
							+ offset, y, 0);
					offset += 6;
					break;
				case '5':
					App.graphics.drawRegion(this.digitImage, 40, 0, 8, this.digitImage.getHeight(), 0,
							x + offset, y, 0);
					offset += 5;
					break;
				case '6':
					App.graphics.drawRegion(this.digitImage, 48, 0, 8, this.digitImage.getHeight(), 0, x
							+ offset, y, 0);
					offset += 6;
					break;
				case '7':
					App.graphics.drawRegion(this.digitImage, 56, 0, 8, this.digitImage.getHeight(), 0,
							x + offset, y, 0);
					offset += 5;
					break;
				case '8':
					App.graphics.drawRegion(this.digitImage, 64, 0, 8, this.digitImage.getHeight(), 0,
							x + offset, y, 0);
					offset += 5;
					break;
				case '9':
					App.graphics.drawRegion(this.digitImage, 72, 0, 8, this.digitImage.getHeight(), 0,
							x + offset, y, 0);
					offset += 6;
					break;
				case '0':
					App.graphics.drawRegion(this.digitImage, 0, 0, 8, this.digitImage.getHeight(), 0, x
							+ offset, y, 0);
					offset += 6;
					break;
			}
	}
}
