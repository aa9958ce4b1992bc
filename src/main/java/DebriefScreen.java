import javax.microedition.lcdui.Image;

/* Medal screen: a two-page command menu, the commander portrait with its
 * slide-in animation, a scrolling text panel, and the bronze/silver/gold
 * medals for accuracy, agility and mission, read from packed flag bits
 * (gold 0x100, silver 0x10, bronze 0x1, shifted by one bit per medal).*/
public final class DebriefScreen extends Scene {


    private int slideOffset;
    private int medalSlide;
    private Image accuracyMedal;
    private Image missionMedal;
    private Image agilityMedal;
    private Image medalBox;
    private Image commanderImage;
    private TextBox textBox;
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
        // One binding shared as the left soft key of both pages.
        SoftKey enterKey = new SoftKey(null, true, 70);
        // First menu page
        Screen2 mainPage = new StandardPage();
        ItemList topMenu = new ItemList();
        topMenu.add(new MenuButton(new MenuAction() {
            public final void run() {
                App.screenManager.setPendingScreen(App.scenes[3]);
            }
            public final boolean isReady() { return true; }
        }, LocaleManager.getString(64)));
        topMenu.add(new MenuButton(null, LocaleManager.getString(2)));
        topMenu.add(new MenuButton(new MenuAction() {
            public final void run() { App.screenManager.setPendingScreen(App.scenes[2]); }
            public final boolean isReady() { return true; }
        }, LocaleManager.getString(65)));
        topMenu.add(new MenuButton(new PageAction(commandMenu, 1), LocaleManager.getString(5)));
        mainPage.menu = topMenu;
        // The right soft key leaves the menu (clears flag 2)
        mainPage.rightButton = new SoftKey(new MenuAction() {
            public final void run() { changeState(0L, 2L); }
            public final boolean isReady() { return true; }
        }, false, 72);
        mainPage.leftButton = enterKey;
        commandMenu.addScreen(mainPage);
        // Second menu page, with the quit item
        Screen2 quitPage = new StandardPage();
        topMenu = new ItemList();
        topMenu.add(new MenuButton(new MenuAction() {
            public final void run() { }
            public final boolean isReady() { return false; }
        }, LocaleManager.getString(15)));
        topMenu.add(new MenuButton(new MenuAction() {
            public final void run() {
                // Cleanup runs first because notifyDestroyed() only reports the MIDlet as
                // destroyed and does not call destroyApp().
                App.saveData();
                App.midlet.notifyDestroyed();
            }
            public final boolean isReady() { return true; }
        }, LocaleManager.getString(16)));
        topMenu.add(new MenuButton(new PageAction(commandMenu, 0), LocaleManager.getString(17)));
        quitPage.menu = topMenu;
        quitPage.rightButton = new SoftKey(new PageAction(commandMenu, 0), false, 72);
        quitPage.leftButton = enterKey;
        commandMenu.addScreen(quitPage);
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
        Renderer.load(App.getWorldIndex());
        textBox = new TextBox(10, 30, App.screenWidth - 20, App.screenHeight - Assets.getBarHeight() - 30, 50);
        textBox.resetText();
        // -120 draws the portrait 120 px right of its resting spot. A medal starts at x = 5 - 50 =
        // -45.
        slideOffset = -120;
        medalSlide = 50;
        timeLeft = 500L;
        // The music starts if sound is on and it is not already playing.
        if (App.soundOn && !App.soundManager.isPlaying()) {
            App.soundManager.play();
        }
        return 0;
    }


    /**
     * Undoes getRemaining(): it pairs with Assets.load() and Renderer.load() and drops every image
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
        textBox = null;
    }


    /**
     * Flag 2 picks between menu navigation and the medal view. Every case returns, so a key is
     * handled in one place only.
     */
    public final void handleKey(int keyCode) {
        // When the command menu is active
        if ((state & 2L) != 0L) {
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
                textBox.scrollUp();
                return;
            case 256:
            case 65536:
                textBox.scrollDown();
                return;
            case 4096:
            case 131072:
                // Medal steps are locked until timeLeft has gone negative after the last step.
                if (timeLeft >= 0L) {
                    return;
                }
                if (medalFlags == 0) {
                    // No medals: go on to the next mission on the mission map
                    App.phase = App.phase < 8 ? App.phase + 1 : 0;
                    App.screenManager.setPendingScreen(App.scenes[4]);
                } else {
                    // Show the next medal group not yet shown: accuracy, then agility,
                    // then mission. Each shown group sets its flag and is cleared from medalFlags.
                    if ((medalFlags & 0x111) != 0 && (state & 4L) == 0L) {
                        changeState(4L, 0L);
                        if ((medalFlags & 256) != 0) {
                            textBox.textId = 55; // gold accuracy
                        } else if ((medalFlags & 16) != 0) {
                            textBox.textId = 56; // silver accuracy
                        } else if ((medalFlags & 1) != 0) {
                            textBox.textId = 57; // bronze accuracy
                        }
                        textBox.resetText();
                        // Clearing the group's three bits lets the next press fall through to the
                        // next group.
                        medalFlags = (short)(medalFlags & ~0x111);
                        medalSlide = 50;
                    } else if ((medalFlags & 0x222) != 0 && (state & 8L) == 0L) {
                        changeState(8L, 0L);
                        if ((medalFlags & 512) != 0) {
                            textBox.textId = 58; // gold agility
                        } else if ((medalFlags & 32) != 0) {
                            textBox.textId = 59; // silver agility
                        } else if ((medalFlags & 2) != 0) {
                            textBox.textId = 60; // bronze agility
                        }
                        textBox.resetText();
                        medalFlags = (short)(medalFlags & ~0x222);
                        medalSlide = 50;
                    } else if ((medalFlags & 0x444) != 0 && (state & 16L) == 0L) {
                        changeState(16L, 0L);
                        if ((medalFlags & 1024) != 0) {
                            textBox.textId = 61; // gold mission
                        } else if ((medalFlags & 64) != 0) {
                            textBox.textId = 62; // silver mission
                        } else if ((medalFlags & 4) != 0) {
                            textBox.textId = 63; // bronze mission
                        }
                        textBox.resetText();
                        medalFlags = (short)(medalFlags & ~0x444);
                        medalSlide = 50;
                    }
                    // The portrait slide restarts on every step, even when no group matched.
                    slideOffset = -120;
                }
                timeLeft = 500L;
                return;
            case 262144: {
                // Opens the command menu. The main page's right soft key clears flag 2 again.
                changeState(2L, 0L);
                return;
            }
            default:
                return;
        }
    }


    public final void onFlagsChanged(long set, long clear) {}


    /**
     * Decrements only while non-negative, so timeLeft settles just below zero instead of running
     * on.
     */
    public final void tick() {
        Assets.frameDelta = (int)delta;
        if (timeLeft >= 0L) {
            timeLeft -= delta;
        }
    }


    public final void update() {
        Assets.drawBar();
        // Render the active command menu
        if ((state & 2L) != 0L) {
            commandMenu.drawCurrent();
            return;
        }
        // Render footer text
        App.graphics.setColor(0x8B8B8B); // grey
        App.graphics.drawString(LocaleManager.getString(73), 2, App.screenHeight - App.font.getHeight() - 1 - App.bottomMargin, 0);
        textBox.paint();
        // Animate portrait slide-in
        slideOffset -= slideOffset * 512 >> 12;
        App.graphics.drawImage(commanderImage, App.screenWidth - commanderImage.getWidth() - 4 - slideOffset, 3, 0);
        // Render the currently shown medal
        if ((state & 16L) != 0L) {
            // Shrinks to about 85% per frame: 50, 42, 35 and so on down to 0, moving the medal
            // from x -45 to 5.
            medalSlide = medalSlide * 3500 >> 12;
            App.graphics.drawImage(medalBox, 5 - medalSlide, 5, 0);
            App.graphics.drawImage(missionMedal, 5 - medalSlide, 5, 0);
        } else if ((state & 8L) != 0L) {
            medalSlide = medalSlide * 3500 >> 12;
            App.graphics.drawImage(medalBox, 5 - medalSlide, 5, 0);
            App.graphics.drawImage(agilityMedal, 5 - medalSlide, 5, 0);
        } else if ((state & 4L) != 0L) {
            medalSlide = medalSlide * 3500 >> 12;
            App.graphics.drawImage(medalBox, 5 - medalSlide, 5, 0);
            App.graphics.drawImage(accuracyMedal, 5 - medalSlide, 5, 0);
        }
    }


    public final void render() {
        App.graphics.setColor(Renderer.backgroundColor);
        App.graphics.fillRect(0, 0, App.screenWidth, App.screenHeight);
        App.renderTarget.bindTarget(App.graphics);
        Renderer.render((int)delta, (int)time);
        App.renderContext.update(time);
        App.renderTarget.releaseTarget(App.graphics);
    }
}
