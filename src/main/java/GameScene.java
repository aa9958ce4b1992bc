import java.util.Random;

import javax.microedition.lcdui.Image;

public final class GameScene extends Scene {
	private boolean initialized = false;
	private Vec3 screenPoint;
	private int backgroundColor;
	private long spawnTimer;
	private long eventTimer;
	private Random random;
	private boolean resetPending;
	private TextBox progressBar;
	private boolean progressActive;
	private byte mode;
	private long powerupDuration;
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
	private int hudOffset;
	private int accuracyScore;
	private int agilityScore;
	private int missionScore;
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
	private int lastEventKind;
	private long messageTimer;
	private long countdownMs;
	private boolean timeUp;
	private Menu menu;

	public GameScene() {
	}

	/**
	 * Mode 7 arms a nuke for the next fire press. Every mode restarts the 4-second icon display.
	 */
	public void setMode(byte modeByte) {
		this.mode = modeByte;
		this.powerupDuration = 4000L;
		this.powerupBlink = 0L;
		if (modeByte == 7)
			this.resetPending = true;
	}

	/**
	 * The first call builds everything and returns 100. Later calls return the progress of the
	 * staged world and level loading.
	 */
	public int enterOrGetTime() {
		if (!this.initialized) {
			Pilot.baseSpeed = 350;
			this.screenPoint = new Vec3();
			AnimatedMesh backdropModel = AssetLoader.loadModel(509);
			backdropModel.setAnimation(0);
			backdropModel.setScale(18000, 18000, 18000);
			Mesh clouds = AssetLoader.loadModel(508);
			clouds.setScale(18000, 18000, 18000);
			Mesh suns = AssetLoader.loadModel(538);
			suns.setScale(18000, 18000, 18000);
			Mesh stars = AssetLoader.loadModel(5002);
			World.view = new PlayerView(backdropModel, clouds, suns, stars);
			Game.camera.setTarget(World.view.getCamera());
			World.getPilot().setMaxHealth(400);
			Pilot cfg = (Pilot) World.getPilot();
			cfg.reset();
			Terrain tileMap = new Terrain(AssetLoader.loadModel(5001));
			World.add(tileMap);
			Mesh cheetah = Mesh.create(128, 80, 96, 96, 112, 100, 80, (byte) 2);
			cheetah.setTexture(AssetLoader.loadTexture(2));
			cheetah.layer = 1;
			ProjectilePool bullets = new ProjectilePool(1, AssetLoader.loadTexture(2), 128, 96, 48, 128, 80, 1024,
					500, 250);
			((Mesh) bullets.mesh).layer = 1;
			PlayerHeli player = new PlayerHeli(80, 12000, 2000, 15, 120, cheetah, Game.camera, bullets);
			player.carryOver = Game.carryOver;
			World.add(player);
			switch (Game.worldIndex()) {
				case 0:
					World.loadLevel(Game.level, new DesertLevel());
					this.backgroundColor = 12622948;
					break;
				case 1:
					World.loadLevel(Game.level, new ArcticLevel());
					this.backgroundColor = 14086899;
					break;
				case 2:
					World.loadLevel(Game.level, new OceanLevel());
					this.backgroundColor = 277100;
			}
			// Any failed image load is swallowed. Images after the failing one stay null and would
			// fail later when drawn.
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
				// The HUD starts fully off screen by the health panel's width and slides in from
				// there.
				this.hudOffset = this.healthImage.getWidth();
				MenuBackdrop.load();
			} catch (Exception exception) {
			}
			this.random = new Random();
			this.spawnTimer = 4000L;
			this.eventTimer = 0L;
			for (int i = 0; i < Game.kills.length; i++) {
				Game.kills[i] = 0;
			}
			this.powerupBlink = 0L;
			this.powerupDuration = 0L;
			// Progress starts at -10, which gives a lead-in before the intro check at 0.
			World.setProgress(-10);
			Game.enemyCount = 0;
			Game.multiKills = 0;
			this.resetPending = false;
			this.statsComputed = false;
			LevelLoader.start(Game.level);
			if (Game.level < 9)
				this.progressBar = new TextBox(5, Game.screenHeight / 3, Game.screenWidth - 10,
						Game.screenHeight - Game.screenHeight / 3 - 20, Strings.get(30 + Game.level));
			else
				this.progressBar = new TextBox(5, Game.screenHeight / 3, Game.screenWidth - 10,
						Game.screenHeight - Game.screenHeight / 3 - 20, "");
			this.progressBar.layout();
			this.progressActive = false;
			this.countdownMs = 120000L;
			this.timeUp = false;
			this.menu = new Menu();
			// One footer is shared by every page.
			SoftKey continuePrompt = new SoftKey(null, true, 70);
			MenuPage gameplayMenu = new StandardPage();
			ItemList gameplayOptions = new ArrayItemList();
			gameplayOptions.add(new MenuButton(new PageAction(this.menu, 4), Strings.get(64)));
			gameplayOptions.add(new MenuButton(new PageAction(this.menu, 2), Strings.get(2)));
			gameplayOptions.add(new MenuButton(new PageAction(this.menu, 5), Strings.get(65)));
			gameplayOptions.add(new MenuButton(new PageAction(this.menu, 1), Strings.get(5)));
			gameplayMenu.items = gameplayOptions;
			// Back on the main page closes the menu by clearing state bit 2.
			gameplayMenu.backKey = new SoftKey(new MenuAction() {
				public void run() {
					GameScene.this.changeState(0L, 2L);
				}

				public boolean isEnabled() {
					return true;
				}
			}, false, 73);
			gameplayMenu.footer = continuePrompt;
			this.menu.addPage(gameplayMenu);
			MenuPage pauseMenu = new StandardPage();
			ItemList pauseOptions = new ArrayItemList();
			pauseOptions.add(new MenuButton(new MenuAction() {
				public void run() {
				}

				public boolean isEnabled() {
					return false;
				}
			}, Strings.get(15)));
			pauseOptions.add(new MenuButton(new MenuAction() {
				public void run() {
					Game.save();
					Game.midlet.notifyDestroyed();
				}

				public boolean isEnabled() {
					return true;
				}
			}, Strings.get(16)));
			pauseOptions.add(new MenuButton(new PageAction(this.menu, 0), Strings.get(17)));
			pauseMenu.items = pauseOptions;
			pauseMenu.backKey = new SoftKey(new PageAction(this.menu, 0), false, 72);
			pauseMenu.footer = continuePrompt;
			this.menu.addPage(pauseMenu);
			MenuPage settingsMenu = new StandardPage();
			ItemList settingsOptions = new ArrayItemList();
			settingsOptions.add(new MenuToggle(new ToggleAction() {
				public void run() {
					Game.soundOn = !Game.soundOn;
					// Turning sound off, or on while music is already playing, stops the music.
					if (Game.soundOn && !Game.music.isPlaying())
						Game.music.play();
					else
						Game.music.stop();
				}

				public boolean isEnabled() {
					return true;
				}

				public boolean isOn() {
					return Game.soundOn;
				}
			}, 6));
			settingsOptions.add(new MenuToggle(new ToggleAction() {
				public void run() {
					Game.vibrationOn = !Game.vibrationOn;
				}

				public boolean isEnabled() {
					return true;
				}

				public boolean isOn() {
					return Game.vibrationOn;
				}
			}, 7));
			settingsMenu.items = settingsOptions;
			settingsMenu.backKey = new SoftKey(new PageAction(this.menu, 0), false, 72);
			settingsMenu.footer = continuePrompt;
			this.menu.addPage(settingsMenu);
			MenuPage transitionMenu1 = new StandardPage();
			ItemList transitionOptions1 = new ArrayItemList();
			transitionOptions1.add(new MenuButton(new MenuAction() {
				public void run() {
					Game.screenManager.show(Game.screens[3]);
				}

				public boolean isEnabled() {
					return true;
				}
			}, Strings.get(64)));
			transitionOptions1.add(new MenuButton(new MenuAction() {
				public void run() {
					Game.screenManager.show(Game.screens[2]);
				}

				public boolean isEnabled() {
					return true;
				}
			}, Strings.get(65)));
			transitionMenu1.items = transitionOptions1;
			transitionMenu1.footer = continuePrompt;
			this.menu.addPage(transitionMenu1);
			MenuPage transitionMenu2 = new StandardPage();
			ItemList transitionOptions2 = new ArrayItemList();
			transitionOptions2.add(new MenuButton(new MenuAction() {
				public void run() {
				}

				public boolean isEnabled() {
					return false;
				}
			}, Strings.get(87)));
			transitionOptions2.add(new MenuButton(new MenuAction() {
				public void run() {
					Game.screenManager.show(Game.screens[3]);
				}

				public boolean isEnabled() {
					return true;
				}
			}, Strings.get(16)));
			transitionOptions2.add(new MenuButton(new PageAction(this.menu, 0), Strings.get(17)));
			transitionMenu2.items = transitionOptions2;
			transitionMenu2.backKey = new SoftKey(new PageAction(this.menu, 0), false, 72);
			transitionMenu2.footer = continuePrompt;
			this.menu.addPage(transitionMenu2);
			MenuPage transitionMenu3 = new StandardPage();
			ItemList transitionOptions3 = new ArrayItemList();
			transitionOptions3.add(new MenuButton(new MenuAction() {
				public void run() {
				}

				public boolean isEnabled() {
					return false;
				}
			}, Strings.get(87)));
			transitionOptions3.add(new MenuButton(new MenuAction() {
				public void run() {
					Game.screenManager.show(Game.screens[2]);
				}

				public boolean isEnabled() {
					return true;
				}
			}, Strings.get(16)));
			transitionOptions3.add(new MenuButton(new PageAction(this.menu, 0), Strings.get(17)));
			transitionMenu3.items = transitionOptions3;
			transitionMenu3.backKey = new SoftKey(new PageAction(this.menu, 0), false, 72);
			transitionMenu3.footer = continuePrompt;
			this.menu.addPage(transitionMenu3);
			this.initialized = true;
			return 100;
		}
		return World.loadStep() + LevelLoader.step(Game.level);
	}

	public void handleKey(int keysBits) {
		// state bit 2: in-game menu is open
		if ((super.state & 2L) != 0L) {
			switch (keysBits) {
				case 32:
				case 4096:
				case 131072:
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
			return;
		}
		switch (keysBits) {
			case 32:
			case 4096:
			case 131072:
				// The confirm keys advance only after the text box has finished showing its text,
				// in the order stats, mission complete and game over.
				if ((super.state & 128L) != 0L && this.progressBar.isFinished()) {
					// Levels below 8 go to the debrief. Level 8 is the last, so it goes to the
					// ending screen.
					if (Game.level < 8) {
						Game.screenManager.show(Game.screens[5]);
						return;
					} else {
						EndingScreen.success = true;
						Game.screenManager.show(Game.screens[8]);
						return;
					}
				} else if ((super.state & 32L) != 0L && this.progressBar.isFinished() && !this.statsComputed) {
					// Bit 128 marks the stats page. The box grows to nearly full height to fit the
					// medal bars drawn in update.
					changeState(128L, 0L);
					this.progressBar.setY(10);
					this.progressBar.setHeight(Game.screenHeight - 20);
					this.progressBar.setText(buildStatsText());
					this.progressBar.layout();
					return;
				} else if ((super.state & 64L) != 0L && Game.level > 9 && this.progressBar.isFinished()) {
					ResultScreen.success = false;
					Game.screenManager.show(Game.screens[6]);
					return;
				} else if ((super.state & 64L) != 0L && this.progressBar.isFinished()) {
					if (Game.level == 8) {
						EndingScreen.success = false;
						Game.screenManager.show(Game.screens[8]);
						return;
					} else {
						// Page 3 offers the retry and exit choices after a game over.
						this.menu.open(3);
						changeState(2L, 0L);
						return;
					}
				} else {
					return;
				}
			// The back key opens the in-game menu from any gameplay state.
			case 262144:
				changeState(2L, 0L);
				return;
		}
	}

	/**
	 * This frees resources and clears initialized, so the next enterOrGetTime rebuilds the scene.
	 */
	public void release() {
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
		MenuBackdrop.release();
		this.initialized = false;
		if (this.menu != null)
			this.menu.release();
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

	public void onIdle(long currentTime, long lastTime) {
	}

	public void update() {
		if ((super.state & 2L) != 0L) {
			MenuBackdrop.draw();
			this.menu.draw();
			return;
		}
		// state bits: 4 boss spawned, 8 outro started, 16 boss active, 32 mission complete, 64 game over
		if (!World.isGameOver() && !this.timeUp || (super.state & 96L) != 0L) {
			// The branches form a ladder by progress. Boss spawns past 25, outro begins past 28,
			// boss goes active past 29. Each state bit makes its step run only once.
			if (Game.level < 9 && World.getProgress() > 25L && (super.state & 4L) == 0L) {
				switch (Game.worldIndex()) {
					case 0:
						if (Game.level == 8)
							World.add(new FinalBoss());
						else
							World.add(new DesertBoss());
						break;
					case 1:
						World.add(new ArcticBoss());
						break;
					case 2:
						World.add(new OceanBoss());
						break;
				}
				changeState(4L, 0L);
			} else if (Game.level < 9 && World.getProgress() > 28L && (super.state & 8L) == 0L) {
				((PlayerView) World.view).beginOutro();
				changeState(8L, 0L);
				this.progressBar.textId = 39 + Game.level;
				this.progressBar.layout();
				this.progressBar.setY(Game.screenHeight / 3);
				this.progressActive = true;
			} else if (Game.level < 9 && World.getProgress() > 29L && (super.state & 16L) == 0L) {
				changeState(16L, 0L);
				((PlayerView) World.view).endOutro();
				switch (Game.worldIndex()) {
					case 0:
						DesertBossControl.activate();
						break;
					case 1:
						ArcticBossControl.active = true;
						break;
					case 2:
						OceanBossControl.active = true;
						break;
				}
				this.progressActive = false;
			} else if (Game.level < 9 && (super.state & 16L) != 0L && (super.state & 96L) == 0L) {
				// The mission is complete when all enemies are gone or the first unit, the boss,
				// is destroyed.
				if (World.getEnemies().isCleared() || World.getEnemies().units[0].isDestroyed()) {
					changeState(32L, 0L);
					this.progressBar.textId = 49;
					this.progressBar.layout();
					this.progressBar.setY(Game.screenHeight / 3);
					this.progressActive = true;
					((Pilot) World.getPilot()).missionComplete = true;
					Game.carryOver = World.getCarryOver();
				} else {
					// Health bar above the boss: a 20 px grey track filled in proportion to health
					// over maxHealth.
					Enemy pilot = World.getEnemies().units[0];
					if (pilot != null && pilot.getHealth() > 0) {
						this.screenPoint.set(pilot.getX(), pilot.getY(), pilot.getZ());
						if (Game.camera.project(this.screenPoint)) {
							Game.graphics.setColor(-7829368);
							Game.graphics.fillRect(this.screenPoint.x - 10, this.screenPoint.y - (Game.screenWidth >> 3),
									20, 2);
							Game.graphics.setColor(-12287);
							Game.graphics.fillRect(this.screenPoint.x - 10, this.screenPoint.y - (Game.screenWidth >> 3),
									pilot.getHealth() * 20 / pilot.getMaxHealth(), 2);
						}
					}
				}
			}
		} else {
			// This is reached every frame the condition fails. The flags are ORed, so repeating it
			// only reapplies the same text and position.
			changeState(64L, 0L);
			World.view.stop();
			// Carry-over is dropped on failure; only a completed mission keeps
			// World.getCarryOver().
			Game.carryOver = 0;
			if (Game.level < 9)
				this.progressBar.textId = 48;
			else
				this.progressBar.textId = 86;
			this.progressBar.layout();
			this.progressBar.setY(Game.screenHeight / 3);
			this.progressActive = true;
		}
		if (Game.level < 9) {
			// Progress 0 shows the level intro text before anything advances.
			if (this.progressActive || World.getProgress() == 0L) {
				if (!World.isBusy())
					this.progressBar.draw();
				if ((super.state & 128L) != 0L && this.progressBar.isFinished()) {
					Game.graphics.setColor(-5767168);
					Game.graphics.fillRect(10, 17 + 4 * Game.font.getHeight(),
							this.accuracyScore * (Game.screenWidth - 20) / 100, 4);
					Game.graphics.setColor(-12287);
					Game.graphics.drawRect(10, 17 + 4 * Game.font.getHeight(), Game.screenWidth - 20, 4);
					// Tick positions are the medal cutoffs from buildStatsText, scaled from 4096
					// to the bar width. On a 240-wide screen, 1000 maps to 53.
					int bronzeThreshold = 1000 * (Game.screenWidth - 20) / 4096;
					int silverThreshold = 1900 * (Game.screenWidth - 20) / 4096;
					int goldThreshold = 2800 * (Game.screenWidth - 20) / 4096;
					Game.graphics.drawLine(bronzeThreshold, 17 + 4 * Game.font.getHeight(), bronzeThreshold,
							17 + 4 * Game.font.getHeight() + 4);
					Game.graphics.drawLine(silverThreshold, 17 + 4 * Game.font.getHeight(), silverThreshold,
							17 + 4 * Game.font.getHeight() + 4);
					Game.graphics.drawLine(goldThreshold, 17 + 4 * Game.font.getHeight(), goldThreshold,
							17 + 4 * Game.font.getHeight() + 4);
					// Each medal is centred between its tick and the next. Gold is centred between
					// its tick and the bar's right edge at screenWidth - 10.
					Game.graphics.drawImage(this.accuracyBronzeImage, bronzeThreshold
							+ (silverThreshold - bronzeThreshold >> 1)
							- (this.accuracyBronzeImage.getWidth() >> 1), 4 + 4 * Game.font.getHeight(), 0);
					Game.graphics.drawImage(this.accuracySilverImage, silverThreshold
							+ (goldThreshold - silverThreshold >> 1)
							- (this.accuracySilverImage.getWidth() >> 1), 4 + 4 * Game.font.getHeight(), 0);
					Game.graphics.drawImage(this.accuracyGoldImage, goldThreshold
							+ (Game.screenWidth - 10 - goldThreshold >> 1)
							- (this.accuracyGoldImage.getWidth() >> 1), 4 + 4 * Game.font.getHeight(), 0);
					Game.graphics.setColor(-5767168);
					Game.graphics.fillRect(10, 17 + 7 * Game.font.getHeight(),
							this.agilityScore * (Game.screenWidth - 20) / 100, 4);
					Game.graphics.setColor(-12287);
					Game.graphics.drawRect(10, 17 + 7 * Game.font.getHeight(), Game.screenWidth - 20, 4);
					bronzeThreshold = 1000 * (Game.screenWidth - 20) / 4096;
					// Agility cutoffs are 1000/2000/3000, unlike accuracy's 1000/1900/2800. They
					// must match the checks in buildStatsText.
					silverThreshold = 2000 * (Game.screenWidth - 20) / 4096;
					goldThreshold = 3000 * (Game.screenWidth - 20) / 4096;
					Game.graphics.drawLine(bronzeThreshold, 17 + 7 * Game.font.getHeight(), bronzeThreshold,
							17 + 7 * Game.font.getHeight() + 4);
					Game.graphics.drawLine(silverThreshold, 17 + 7 * Game.font.getHeight(), silverThreshold,
							17 + 7 * Game.font.getHeight() + 4);
					Game.graphics.drawLine(goldThreshold, 17 + 7 * Game.font.getHeight(), goldThreshold,
							17 + 7 * Game.font.getHeight() + 4);
					Game.graphics.drawImage(this.agilityBronzeImage, bronzeThreshold
							+ (silverThreshold - bronzeThreshold >> 1)
							- (this.agilityBronzeImage.getWidth() >> 1), 4 + 7 * Game.font.getHeight(), 0);
					Game.graphics.drawImage(this.agilitySilverImage, silverThreshold
							+ (goldThreshold - silverThreshold >> 1)
							- (this.agilitySilverImage.getWidth() >> 1), 4 + 7 * Game.font.getHeight(), 0);
					Game.graphics.drawImage(this.agilityGoldImage, goldThreshold
							+ (Game.screenWidth - 10 - goldThreshold >> 1)
							- (this.agilityGoldImage.getWidth() >> 1), 4 + 7 * Game.font.getHeight(), 0);
					Game.graphics.setColor(-5767168);
					Game.graphics.fillRect(10, 17 + 10 * Game.font.getHeight(),
							this.missionScore * (Game.screenWidth - 20) / 100, 4);
					Game.graphics.setColor(-12287);
					Game.graphics.drawRect(10, 17 + 10 * Game.font.getHeight(), Game.screenWidth - 20, 4);
					// Mission cutoffs are 2900/3400/3900, again matching buildStatsText.
					bronzeThreshold = 2900 * (Game.screenWidth - 20) / 4096;
					silverThreshold = 3400 * (Game.screenWidth - 20) / 4096;
					goldThreshold = 3900 * (Game.screenWidth - 20) / 4096;
					Game.graphics.drawLine(bronzeThreshold, 17 + 10 * Game.font.getHeight(), bronzeThreshold,
							17 + 10 * Game.font.getHeight() + 4);
					Game.graphics.drawLine(silverThreshold, 17 + 10 * Game.font.getHeight(), silverThreshold,
							17 + 10 * Game.font.getHeight() + 4);
					Game.graphics.drawLine(goldThreshold, 17 + 10 * Game.font.getHeight(), goldThreshold,
							17 + 10 * Game.font.getHeight() + 4);
					Game.graphics.drawImage(this.missionBronzeImage, bronzeThreshold
							+ (silverThreshold - bronzeThreshold >> 1)
							- (this.missionBronzeImage.getWidth() >> 1), 4 + 10 * Game.font.getHeight(), 0);
					Game.graphics.drawImage(this.missionSilverImage, silverThreshold
							+ (goldThreshold - silverThreshold >> 1)
							- (this.missionSilverImage.getWidth() >> 1), 4 + 10 * Game.font.getHeight(), 0);
					Game.graphics.drawImage(this.missionGoldImage, goldThreshold
							+ (Game.screenWidth - 10 - goldThreshold >> 1)
							- (this.missionGoldImage.getWidth() >> 1), 4 + 10 * Game.font.getHeight(), 0);
				}
			} else if (this.progressBar.getY() < Game.screenHeight) {
				// Once inactive, the text box slides down a quarter pixel per millisecond until it
				// leaves the screen.
				this.progressBar.setY(this.progressBar.getY() + (int) (super.delta >> 2));
				this.progressBar.draw();
			}
			if (Game.level == 8 && DesertBossControl.countdownRunning) {
				// Time expiry is signalled once. After that the countdown stays negative and keeps
				// being shown.
				if (this.countdownMs < 0L) {
					if (!this.timeUp) {
						DesertBossControl.timeExpired = true;
						this.timeUp = true;
					}
				} else
					this.countdownMs -= super.delta;
				TextRenderer.drawText(new StringBuffer().append(Strings.get(66)).append(" ")
						.append((int) (this.countdownMs / 1000L)).toString(), true, 0, 4, (byte) 18);
			}
		} else if (this.progressActive)
			this.progressBar.draw();
		// Bits 32, 64 and 128 together give 224: mission complete, game over and stats shown. The
		// HUD is replaced by the backdrop and a continue prompt.
		if ((super.state & 224L) != 0L) {
			MenuBackdrop.draw();
			Game.graphics.setColor(9145227);
			Game.graphics.drawString(Strings.get(73), 2, Game.screenHeight - Game.font.getHeight() - 1
					- Game.bottomInset, 0);
		}
		if (World.view.isActive() && (super.state & 224L) == 0L)
			drawHud();
	}

	public void render() {
		Game.graphics.setColor(this.backgroundColor);
		Game.graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
		Game.renderer.bindTarget(Game.graphics);
		World.render();
		((PlayerView) World.view).background.draw();
		Game.camera.render(super.totalTime);
		Game.renderer.releaseTarget(Game.graphics);
	}

	public void tick() {
		if ((super.state & 2L) != 0L) {
			MenuBackdrop.delta = (int) super.delta;
			return;
		}
		// Bits 32 and 64 give 96. Movement is frozen once the mission is complete or the game is
		// over.
		if (World.view.isActive() && (super.state & 96L) == 0L) {
			if ((this.keys & 8208) != 0)
				World.view.moveUp((int) super.delta);
			if ((this.keys & 16448) != 0)
				World.view.moveDown((int) super.delta);
			if ((this.keys & 32772) != 0)
				World.view.moveLeft((int) super.delta);
			if ((this.keys & 65792) != 0)
				World.view.moveRight((int) super.delta);
		}
		if ((this.keys & 4194304) != 0)
			System.gc();
		this.eventTimer -= super.delta;
		// Fire triggers the armed nuke or a 3-second event. eventTimer throttles both to one every
		// 3 s.
		if ((this.keys & 4128) != 0 && this.eventTimer < 0L && World.view.isActive() && (super.state & 96L) == 0L)
			if (this.resetPending) {
				// nuke: damages every enemy far beyond its health
				this.resetPending = false;
				// The loop stops early once the group reports cleared.
				for (int i = 0; !World.getEnemies().isCleared() && i < World.getEnemies().units.length; i++)
					World.getEnemies().units[i].damage(-1000000);
				((PlayerView) World.view).nukeFlash();
				this.eventTimer = 3000L;
			} else {
				this.eventTimer = 3000L;
				this.spawnTimer = this.random.nextInt(8000) + 4000L;
			}
		// The effect runs only during the first 2 seconds of the 3-second event window.
		if (this.eventTimer > 1000L)
			World.runEffect();
		// At progress 30 or more, or after game over, the view is updated with zero time, which
		// freezes scrolling.
		if (Game.level <= 8 && World.getProgress() >= 30L || (super.state & 64L) != 0L)
			World.view.update(0);
		else
			World.view.update((int) super.delta);
		World.update((int) super.delta);
		this.spawnTimer -= super.delta;
		// The spawn timer rerolls to 4 to 12 seconds. The random draw before it is discarded but
		// still advances the generator.
		if (this.spawnTimer < 0L) {
			this.random.nextInt(8);
			this.spawnTimer = this.random.nextInt(8000) + 4000L;
		}
	}

	public void drawHud() {
		// Destroyed units show their point value at their projected screen position.
		if (!World.getEnemies().isCleared()) {
			Enemy[] units = World.getEnemies().units;
			for (int i = 0; i < units.length; i++)
				if (units[i].getHealth() <= 0) {
					this.screenPoint.set(units[i].getX(), units[i].getY(), units[i].getZ());
					if (Game.camera.project(this.screenPoint))
						drawNumber(Game.points[units[i].getType()], this.screenPoint.x - 5, this.screenPoint.y);
				}
		}
		// slides the HUD panels in from the screen edges
		if (this.hudOffset != 0)
			this.hudOffset = this.hudOffset * 3072 >> 12;
		Game.graphics.drawImage(this.healthImage, Game.screenWidth - this.healthImage.getWidth() + this.hudOffset,
				Game.screenHeight - this.healthImage.getHeight(), 0);
		Game.graphics.drawImage(this.scoreImage, -this.hudOffset, Game.screenHeight - this.scoreImage.getHeight(), 0);
		Game.graphics.setColor(-12287);
		// The health fill is 31 px at 400 health, matching setMaxHealth(400).
		Game.graphics.fillRect(Game.screenWidth - this.healthImage.getWidth() + this.hudOffset + 14,
				Game.screenHeight - this.healthImage.getHeight() + 5, World.getPilot().getHealth() * 31 / 400, 5);
		int totalScore = 0;
		for (int i = 0; i < Game.kills.length; i++)
			totalScore += Game.kills[i] * Game.points[i];
		drawScore(totalScore, 59 - this.hudOffset, Game.screenHeight - 12);
		// The powerup icon blinks: hidden until blink drops below 0, shown until -250, then reset
		// to 250. That gives 250 ms on and 250 ms off.
		if (this.powerupDuration > 0L) {
			this.powerupDuration -= super.delta;
			this.powerupBlink -= super.delta;
			if (this.powerupBlink < 0L) {
				switch (this.mode) {
					case 1:
						Game.graphics.drawImage(this.powerupMg2Image, Game.screenWidth
								- this.powerupMg2Image.getWidth() - 1, 1, 0);
						break;
					case 2:
						Game.graphics.drawImage(this.powerupMg3Image, Game.screenWidth
								- this.powerupMg3Image.getWidth() - 1, 1, 0);
						break;
					case 3:
						Game.graphics.drawImage(this.powerupMg3sImage, Game.screenWidth
								- this.powerupMg3sImage.getWidth() - 1, 1, 0);
						break;
					case 4:
						Game.graphics.drawImage(this.powerupMg4sImage, Game.screenWidth
								- this.powerupMg4sImage.getWidth() - 1, 1, 0);
						break;
					case 5:
						Game.graphics.drawImage(this.healthPowerupImage, Game.screenWidth
								- this.healthPowerupImage.getWidth() - 1, 1, 0);
						break;
					case 6:
						Game.graphics.drawImage(this.invincibleImage, Game.screenWidth
								- this.invincibleImage.getWidth() - 1, 1, 0);
						break;
					case 7:
						Game.graphics.drawImage(this.nukeImage, Game.screenWidth - this.nukeImage.getWidth() - 1, 1,
								0);
						break;
				}
			}
			if (this.powerupBlink < -250L)
				this.powerupBlink = 250L;
		}
		// A multi-kill message lasts 850 ms. A higher count during that time restarts the timer
		// and upgrades the text.
		if (this.messageTimer > 0L) {
			this.messageTimer -= super.delta;
			if (Game.multiKills > this.lastEventKind) {
				this.lastEventKind = Game.multiKills;
				this.messageTimer = 850L;
			}
		} else {
			if (Game.multiKills > 0)
				this.messageTimer = 850L;
			Game.multiKills = 0;
			this.lastEventKind = 0;
		}
		switch (this.lastEventKind) {
			case 0:
				return;
			case 1:
				TextRenderer.drawText(Strings.get(67), true, 0, 4, (byte) 18);
				return;
			case 2:
				TextRenderer.drawText(Strings.get(68), true, 0, 4, (byte) 18);
				return;
			default:
				TextRenderer.drawText(Strings.get(69), true, 0, 4, (byte) 18);
				return;
		}
	}

	private String buildStatsText() {
		// This is set first so handleKey cannot rebuild the stats and award medals twice.
		this.statsComputed = true;
		int totalKills = 0;
		for (int i = 0; i < Game.kills.length; i++)
			totalKills += Game.kills[i] * Game.points[i];
		// The stored level score is the point-weighted kill total, not a raw kill count.
		Game.levelScores[Game.level] = totalKills;
		// scores are 12-bit fixed point (4096 = 100%)
		this.accuracyScore = World.getStats().getAccuracy();
		// Agility maps 400 + healthDelta onto 0..4096 of 400. healthDelta 0 gives 4096, -200 gives
		// 2048, and anything at or below -400 is clamped to 0 on the next line.
		this.agilityScore = (400 + ((Pilot) World.getPilot()).healthDelta << 12) / 400;
		this.agilityScore = this.agilityScore > 0 ? this.agilityScore : 0;
		this.missionScore = 0;
		for (int i = 0; i < Game.kills.length; i++)
			this.missionScore += Game.kills[i];
		// Mission is the kill count over Game.enemyCount in 12-bit form. 15 kills of 20 give 3072.
		// A zero enemyCount throws ArithmeticException here.
		this.missionScore = (this.missionScore << 12) / Game.enemyCount;
		// Medal bits are 1, 2, 4 for bronze, 16, 32, 64 for silver and 256, 512, 1024 for gold, in
		// the order accuracy, agility, mission. Each category sets at most one bit.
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
		// The new bits are ORed into the stored medals, so a level never loses a medal it already
		// earned.
		Game.levelMedals[Game.level] = (short) (Game.levelMedals[Game.level] | newMedalBits);
		((DebriefScreen) Game.screens[5]).medals = newMedalBits;
		// Unlocking only moves forward. Replaying an earlier level never lowers unlockedLevels.
		Game.unlockedLevels = (short) (Game.unlockedLevels < (short) (Game.level + 1) ? Game.level + 1
				: Game.unlockedLevels);
		// The save happens before the scores are turned into percentages, so the medals and unlock
		// persist even if the debrief is never shown.
		Game.save();
		// This converts from 4096 = 100% to a whole percent. 3072 / 40.96 gives 75, and the result
		// is capped at 100 for the bar width.
		this.accuracyScore = (int) (this.accuracyScore / 40.96F);
		this.accuracyScore = this.accuracyScore < 100 ? this.accuracyScore : 100;
		this.agilityScore = (int) (this.agilityScore / 40.96F);
		this.agilityScore = this.agilityScore < 100 ? this.agilityScore : 100;
		this.missionScore = (int) (this.missionScore / 40.96F);
		this.missionScore = this.missionScore < 100 ? this.missionScore : 100;
		return new StringBuffer().append(Strings.get(51)).append(" ").append(totalKills).append("\n\n\n")
				.append(Strings.get(52)).append(" ").append(this.accuracyScore).append("%\n\n\n\n\n")
				.append(Strings.get(53)).append(" ").append(this.agilityScore).append("%\n\n\n\n\n")
				.append(Strings.get(54)).append(" ").append(this.missionScore).append("%\n\n\n\n\n")
				.toString();
	}

	/**
	 * Draws right-aligned, ending at x, walking digits from the last. The step per glyph is its
	 * width: 3 px for '1' and up to 6 for the widest. Cells are 8 px, indexed by digit.
	 */
	public void drawScore(int number, int x, int y) {
		String numberString = new StringBuffer().append("").append(number).toString();
		int offset = 0;
		for (int i = numberString.length() - 1; i >= 0; i--)
			switch (numberString.charAt(i)) {
				case 49:
					offset -= 3;
					Game.graphics.drawRegion(this.digitImage, 8, 0, 8, this.digitImage.getHeight(), 0, x
							+ offset, y, 0);
					break;
				case 50:
					offset -= 5;
					Game.graphics.drawRegion(this.digitImage, 16, 0, 8, this.digitImage.getHeight(), 0,
							x + offset, y, 0);
					break;
				case 51:
					offset -= 5;
					Game.graphics.drawRegion(this.digitImage, 24, 0, 8, this.digitImage.getHeight(), 0,
							x + offset, y, 0);
					break;
				case 52:
					offset -= 6;
					Game.graphics.drawRegion(this.digitImage, 32, 0, 8, this.digitImage.getHeight(), 0, x
							+ offset, y, 0);
					break;
				case 53:
					offset -= 5;
					Game.graphics.drawRegion(this.digitImage, 40, 0, 8, this.digitImage.getHeight(), 0,
							x + offset, y, 0);
					break;
				case 54:
					offset -= 6;
					Game.graphics.drawRegion(this.digitImage, 48, 0, 8, this.digitImage.getHeight(), 0, x
							+ offset, y, 0);
					break;
				case 55:
					offset -= 5;
					Game.graphics.drawRegion(this.digitImage, 56, 0, 8, this.digitImage.getHeight(), 0,
							x + offset, y, 0);
					break;
				case 56:
					offset -= 5;
					Game.graphics.drawRegion(this.digitImage, 64, 0, 8, this.digitImage.getHeight(), 0,
							x + offset, y, 0);
					break;
				case 57:
					offset -= 6;
					Game.graphics.drawRegion(this.digitImage, 72, 0, 8, this.digitImage.getHeight(), 0,
							x + offset, y, 0);
					break;
				case 48:
					offset -= 6;
					Game.graphics.drawRegion(this.digitImage, 0, 0, 8, this.digitImage.getHeight(), 0, x
							+ offset, y, 0);
					break;
			}
	}

	/**
	 * Draws left-aligned from x with the same glyph widths as drawScore.
	 */
	public void drawNumber(int number, int x, int y) {
		String numberString = new StringBuffer().append("").append(number).toString();
		int offset = 0;
		for (int i = 0; i < numberString.length(); i++)
			switch (numberString.charAt(i)) {
				case 49:
					Game.graphics.drawRegion(this.digitImage, 8, 0, 8, this.digitImage.getHeight(), 0, x
							+ offset, y, 0);
					offset += 3;
					break;
				case 50:
					Game.graphics.drawRegion(this.digitImage, 16, 0, 8, this.digitImage.getHeight(), 0,
							x + offset, y, 0);
					offset += 5;
					break;
				case 51:
					Game.graphics.drawRegion(this.digitImage, 24, 0, 8, this.digitImage.getHeight(), 0,
							x + offset, y, 0);
					offset += 5;
					break;
				case 52:
					Game.graphics.drawRegion(this.digitImage, 32, 0, 8, this.digitImage.getHeight(), 0, x
							+ offset, y, 0);
					offset += 6;
					break;
				case 53:
					Game.graphics.drawRegion(this.digitImage, 40, 0, 8, this.digitImage.getHeight(), 0,
							x + offset, y, 0);
					offset += 5;
					break;
				case 54:
					Game.graphics.drawRegion(this.digitImage, 48, 0, 8, this.digitImage.getHeight(), 0, x
							+ offset, y, 0);
					offset += 6;
					break;
				case 55:
					Game.graphics.drawRegion(this.digitImage, 56, 0, 8, this.digitImage.getHeight(), 0,
							x + offset, y, 0);
					offset += 5;
					break;
				case 56:
					Game.graphics.drawRegion(this.digitImage, 64, 0, 8, this.digitImage.getHeight(), 0,
							x + offset, y, 0);
					offset += 5;
					break;
				case 57:
					Game.graphics.drawRegion(this.digitImage, 72, 0, 8, this.digitImage.getHeight(), 0,
							x + offset, y, 0);
					offset += 6;
					break;
				case 48:
					Game.graphics.drawRegion(this.digitImage, 0, 0, 8, this.digitImage.getHeight(), 0, x
							+ offset, y, 0);
					offset += 6;
					break;
			}
	}
}
