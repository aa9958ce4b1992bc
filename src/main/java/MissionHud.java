import javax.microedition.lcdui.Image;

/* Medal screen: a two-page command menu, the commander portrait with its
 * slide-in animation, a scrolling text panel, and the bronze/silver/gold
 * medals for accuracy, agility and mission, read from packed flag bits
 * (gold 0x100, silver 0x10, bronze 0x1, shifted by one bit per medal).*/
public final class MissionHud extends Scene {


    private int slideOffset;
    private int medalSlide;
    private Image accuracyMedal;
    private Image missionMedal;
    private Image agilityMedal;
    private Image medalBox;
    private Image commanderImage;
    private Cursor medalBanner;
    /**
     * Must be set before getRemaining(), which picks the medal images from it. handleKey() then clears
     * each group as it is shown.
     */
    public short medalFlags;
    /**
     * Input lock. It is set to 500 at start and after each medal step, and presses wait until
     * tick() takes it below zero.
     */
    private long timeLeft;
    private ScreenManager2 commandMenu;


    /**
     * Builds both menu pages, loads the images chosen by medalFlags and resets the animations. It
     * always returns 0.
     */
    public final int getRemaining() {
        Assets.load();
        commandMenu = new ScreenManager2();
        // One binding shared as the secondary key of both pages.
        SoftKey enterKey = new SoftKey(null, true, 70);
        // First menu page
        Screen2 briefingMenu = new HudPanel();
        ItemList topMenu;
        (topMenu = new ItemList()).add(new MenuButton(new Pausable() {
            public final void run() {
                App.screenManager.setPendingScreen(App.scenes[3]);
            }
            public final boolean isReady() { return true; }
        }, LocaleManager.getString(64)));
        topMenu.add(new MenuButton(null, LocaleManager.getString(2)));
        topMenu.add(new MenuButton(new Pausable() {
            public final void run() { App.screenManager.setPendingScreen(App.scenes[2]); }
            public final boolean isReady() { return true; }
        }, LocaleManager.getString(65)));
        topMenu.add(new MenuButton(new DeferredAction(commandMenu, 1), LocaleManager.getString(5)));
        briefingMenu.menu = topMenu;
        // Primary key leaves the menu (clears flag 2)
        briefingMenu.rightButton = new SoftKey(new Pausable() {
            private final MissionHud mission;
            {
                mission = MissionHud.this;
            }
            public final void run() { mission.changeState(0L, 2L); }
            public final boolean isReady() { return true; }
        }, false, 72);
        briefingMenu.leftButton = enterKey;
        commandMenu.addScreen(briefingMenu);
        // Second menu page, with the quit item
        Screen2 debriefMenu = new HudPanel();
        topMenu = new ItemList();
        topMenu.add(new MenuButton(new Pausable() {
            public final void run() { }
            public final boolean isReady() { return false; }
        }, LocaleManager.getString(15)));
        topMenu.add(new MenuButton(new Pausable() {
            public final void run() {
                // Cleanup runs first because notifyDestroyed() only reports the MIDlet as
                // destroyed and does not call destroyApp().
                App.saveData();
                App.midlet.notifyDestroyed();
            }
            public final boolean isReady() { return true; }
        }, LocaleManager.getString(16)));
        topMenu.add(new MenuButton(new DeferredAction(commandMenu, 0), LocaleManager.getString(17)));
        debriefMenu.menu = topMenu;
        debriefMenu.rightButton = new SoftKey(new DeferredAction(commandMenu, 0), false, 72);
        debriefMenu.leftButton = enterKey;
        commandMenu.addScreen(debriefMenu);
        // The first image that fails to load ends this block, so the images after it stay null.
        try {
            commanderImage = Image.createImage("/contentHeliStrike/interface/display_commander.png");
            // Accuracy medal: gold/silver/bronze (medalFlags bits 8,4,0)
            if ((medalFlags & 256) != 0) {
                accuracyMedal = Image.createImage("/contentHeliStrike/interface/medal_accuracy_gold.png");
            } else if ((medalFlags & 16) != 0) {
                accuracyMedal = Image.createImage("/contentHeliStrike/interface/medal_accuracy_silver.png");
            } else if ((medalFlags & 1) != 0) {
                accuracyMedal = Image.createImage("/contentHeliStrike/interface/medal_accuracy_bronze.png");
            }
            // Agility medal: gold/silver/bronze (medalFlags bits 9,5,1)
            if ((medalFlags & 512) != 0) {
                agilityMedal = Image.createImage("/contentHeliStrike/interface/medal_agility_gold.png");
            } else if ((medalFlags & 32) != 0) {
                agilityMedal = Image.createImage("/contentHeliStrike/interface/medal_agility_silver.png");
            } else if ((medalFlags & 2) != 0) {
                agilityMedal = Image.createImage("/contentHeliStrike/interface/medal_agility_bronze.png");
            }
            // Mission medal: gold/silver/bronze (medalFlags bits 10,6,2)
            if ((medalFlags & 1024) != 0) {
                missionMedal = Image.createImage("/contentHeliStrike/interface/medal_mission_gold.png");
            } else if ((medalFlags & 64) != 0) {
                missionMedal = Image.createImage("/contentHeliStrike/interface/medal_mission_silver.png");
            } else if ((medalFlags & 4) != 0) {
                missionMedal = Image.createImage("/contentHeliStrike/interface/medal_mission_bronze.png");
            }
            medalBox = Image.createImage("/contentHeliStrike/interface/medal_box.png");
        } catch (Exception ignored) {}
        Renderer.load(App.getPhaseCode());
        medalBanner = new Cursor(10, 30, App.screenWidth - 20, App.screenHeight - Assets.getBarHeight() - 30, 50);
        medalBanner.resetText();
        // -120 draws the portrait 120 px right of its resting spot. A medal starts at x = 5 - 50 =
        // -45.
        slideOffset = -120;
        medalSlide = 50;
        timeLeft = 500L;
        // Save data is loaded at most once, and only when auto-load is on.
        if (App.soundOn && !App.soundManager.isPlaying()) {
            App.soundManager.play();
        }
        return 0;
    }


    /**
     * Undoes getRemaining(): it pairs with Assets.load() and Renderer.setTarget() and drops every image
     * reference.
     */
    public final void exit() {
        if (commandMenu != null) {
            commandMenu.destroyAll();
        }
        commandMenu = null;
        Assets.unload();
        Renderer.reset();
        medalBox = null;
        missionMedal = null;
        agilityMedal = null;
        accuracyMedal = null;
        commanderImage = null;
        medalBanner = null;
    }


    /**
     * Flag 2 picks between menu navigation and the medal view. Every case returns, so a key is
     * handled in one place only.
     */
    public final void handleKey(int keyCode) {
        // When the command menu is active
        if ((super.state & 2L) != 0L) {
            switch (keyCode) {
                case 4:
                case 32768:
                    commandMenu.previous();
                    return;
                case 256:
                case 65536:
                    commandMenu.next();
                    return;
                case 32:
                case 4096:
                case 131072:
                    commandMenu.select();
                    commandMenu.applySelection();
                    return;
                case 262144:
                    commandMenu.back();
                    return;
                default:
                    return;
            }
        }
        // Otherwise keys scroll the text panel and step through the medals
        switch (keyCode) {
            case 4:
            case 32768:
                medalBanner.scrollUp();
                return;
            case 256:
            case 65536:
                medalBanner.scrollDown();
                return;
            case 4096:
            case 131072:
                // Medal steps are locked until timeLeft has gone negative after the last step.
                if (timeLeft >= 0L) {
                    return;
                }
                if (medalFlags == 0) {
                    // No medals: cycle the selection and play a sound
                    App.phase = App.phase < 8 ? App.phase + 1 : 0;
                    App.screenManager.setPendingScreen(App.scenes[4]);
                } else {
                    // Show the next medal group not yet shown: accuracy, then agility,
                    // then mission. Each shown group sets its flag and is cleared from medalFlags.
                    if ((medalFlags & 0x111) != 0 && (super.state & 4L) == 0L) {
                        changeState(4L, 0L);
                        if ((medalFlags & 256) != 0) {
                            medalBanner.textId = 55; // gold accuracy
                        } else if ((medalFlags & 16) != 0) {
                            medalBanner.textId = 56; // silver accuracy
                        } else if ((medalFlags & 1) != 0) {
                            medalBanner.textId = 57; // bronze accuracy
                        }
                        medalBanner.resetText();
                        // Clearing the group's three bits lets the next press fall through to the
                        // next group.
                        medalFlags = (short)(medalFlags & ~0x111);
                        medalSlide = 50;
                    } else if ((medalFlags & 0x222) != 0 && (super.state & 8L) == 0L) {
                        changeState(8L, 0L);
                        if ((medalFlags & 512) != 0) {
                            medalBanner.textId = 58; // gold agility
                        } else if ((medalFlags & 32) != 0) {
                            medalBanner.textId = 59; // silver agility
                        } else if ((medalFlags & 2) != 0) {
                            medalBanner.textId = 60; // bronze agility
                        }
                        medalBanner.resetText();
                        medalFlags = (short)(medalFlags & ~0x222);
                        medalSlide = 50;
                    } else if ((medalFlags & 1092) != 0 && (super.state & 16L) == 0L) {
                        changeState(16L, 0L);
                        if ((medalFlags & 1024) != 0) {
                            medalBanner.textId = 61; // gold mission
                        } else if ((medalFlags & 64) != 0) {
                            medalBanner.textId = 62; // silver mission
                        } else if ((medalFlags & 4) != 0) {
                            medalBanner.textId = 63; // bronze mission
                        }
                        medalBanner.resetText();
                        medalFlags = (short)(medalFlags & ~0x444);
                        medalSlide = 50;
                    }
                    // The portrait slide restarts on every step, even when no group matched.
                    slideOffset = -120;
                }
                timeLeft = 500L;
                return;
            case 262144: {
                // Opens the command menu. The briefing page's primary key clears flag 2 again.
                changeState(2L, 0L);
                return;
            }
            default:
                return;
        }
    }


    public final void onFlagsChanged(long oldFlags, long newFlags) {}


    /**
     * Decrements only while non-negative, so timeLeft settles just below zero instead of running
     * on.
     */
    public final void tick() {
        Assets.frameDelta = (int)super.delta;
        if (timeLeft >= 0L) {
            timeLeft -= super.delta;
        }
    }


    public final void update() {
        Assets.drawBar();
        // Render the active command menu
        if ((super.state & 2L) != 0L) {
            commandMenu.drawCurrent();
            return;
        }
        // Render footer text
        App.graphics.setColor(9145227); // grey
        App.graphics.drawString(LocaleManager.getString(73), 2, App.screenHeight - App.font.getHeight() - 1 - App.bottomMargin, 0);
        medalBanner.paint();
        // Animate portrait slide-in
        slideOffset -= slideOffset * 512 >> 12;
        App.graphics.drawImage(commanderImage, App.screenWidth - commanderImage.getWidth() - 4 - slideOffset, 3, 0);
        // Render the currently shown medal
        if ((super.state & 16L) != 0L) {
            // Shrinks to about 85% per frame: 50, 42, 35 and so on down to 0, moving the medal
            // from x -45 to 5.
            medalSlide = medalSlide * 3500 >> 12;
            App.graphics.drawImage(medalBox, 5 - medalSlide, 5, 0);
            App.graphics.drawImage(missionMedal, 5 - medalSlide, 5, 0);
        } else if ((super.state & 8L) != 0L) {
            medalSlide = medalSlide * 3500 >> 12;
            App.graphics.drawImage(medalBox, 5 - medalSlide, 5, 0);
            App.graphics.drawImage(agilityMedal, 5 - medalSlide, 5, 0);
        } else if ((super.state & 4L) != 0L) {
            medalSlide = medalSlide * 3500 >> 12;
            App.graphics.drawImage(medalBox, 5 - medalSlide, 5, 0);
            App.graphics.drawImage(accuracyMedal, 5 - medalSlide, 5, 0);
        }
    }


    public final void render() {
        App.graphics.setColor(Renderer.backgroundColor);
        App.graphics.fillRect(0, 0, App.screenWidth, App.screenHeight);
        App.renderTarget.bindTarget(App.graphics);
        Renderer.render((int)super.delta, (int)super.time);
        App.world.update(super.time);
        App.renderTarget.releaseTarget(App.graphics);
    }
}
