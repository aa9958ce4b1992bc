/*
 * Runs a mission-select screen. It shows a 3D map with a moving camera, labelled posts for nine
 * missions plus an overview entry, a row of earned medals and a briefing text box. getRemaining
 * builds the scene graph, loads the images and sets state bit 4 (browsing), and exit releases all
 * of it again. handleKey moves the selection through selectLevel or toggles the briefing (state
 * bit 8) through confirmLevel, and cooldownMs, which tick counts down, gates both. tick eases the
 * camera and pivot toward the selected entry's missionPositions and grows charsShown, render draws
 * the 3D scene, and update paints the 2D overlay and advances the slides driven by panelOffset,
 * titleY and subtitleX.
 */
import javax.microedition.lcdui.Image;

public final class MissionSelectScreen extends Scene
{

    /**
     * Sets the screen up and returns 0. The scene root holds the pivot, the map model and the
     * camera, and the CameraFollower joins the pivot and the camera. tick later moves both toward
     * the selected entry. The selection comes from App.phase, and state bit 4 is set so that the
     * browsing branches of handleKey, tick and update run.
     */
    public final int getRemaining()
    {
        Assets.load();
        infoBox = new TextBox(10, 30, App.screenWidth - 20, App.screenHeight - Assets.getBarHeight() - 30, " ");
        infoBox.resetText();
        sceneGroup = new FollowerGroup();
        cameraPivot = new SceneGroup();
        cameraPivot.setTranslation(0, 100, 0);
        sceneGroup.addChild(cameraPivot);
        Drawable map = AssetLoader.loadModel(6000);
        sceneGroup.addChild(map);
        camera = Camera.create(App.screenWidth, App.screenHeight, 1024, 10, 4096);
        camera.setTranslation(0, 512, 0);
        sceneGroup.addChild(camera);
        CameraFollower follower = new CameraFollower(cameraPivot, camera);
        sceneGroup.addFollower(follower);
        App.renderContext.setCamera(camera);
        selectLevel(0);
        // Scratch vectors that update reuses every frame to project world points to the screen, so
        // they must exist before the first update.
        cornerSW = new Vec3();
        cornerSE = new Vec3();
        cornerNE = new Vec3();
        cornerNW = new Vec3();
        charsShown = 2;
        // App.phase is zero-based and this screen's levels are one-based, so mission 0
        // becomes level 1.
        selectedLevel = App.phase + 1;
        changeState(4L, 0L);
        try
        {
            commanderImage = Image.createImage("/contentHeliStrike/interface/display_commander.png");
            goldAccuracyMedal = Image.createImage("/contentHeliStrike/interface/medal_accuracy_gold.png");
            goldAgilityMedal = Image.createImage("/contentHeliStrike/interface/medal_agility_gold.png");
            goldMissionMedal = Image.createImage("/contentHeliStrike/interface/medal_mission_gold.png");
            silverAccuracyMedal = Image.createImage("/contentHeliStrike/interface/medal_accuracy_silver.png");
            silverAgilityMedal = Image.createImage("/contentHeliStrike/interface/medal_agility_silver.png");
            silverMissionMedal = Image.createImage("/contentHeliStrike/interface/medal_mission_silver.png");
            bronzeAccuracyMedal = Image.createImage("/contentHeliStrike/interface/medal_accuracy_bronze.png");
            bronzeAgilityMedal = Image.createImage("/contentHeliStrike/interface/medal_agility_bronze.png");
            bronzeMissionMedal = Image.createImage("/contentHeliStrike/interface/medal_mission_bronze.png");
            lockYellow = Image.createImage("/contentHeliStrike/interface/lock_y.png");
            lockGreen = Image.createImage("/contentHeliStrike/interface/lock_g.png");
        }
        catch (Exception ef)
        {
        }
        // Title and subtitle start off screen. update eases them toward 0 while browsing.
        titleY = -50;
        subtitleX = -120;
        // A panelOffset of 50 holds the medal row below its resting place. update halves it each
        // frame until it reaches 0.
        panelOffset = 50;
        animating = false;
        // shownLevel starts equal to the selection, so the medal row rises with the right medals
        // and does not first drop out.
        shownLevel = selectedLevel;
        return 0;
    }

    /**
     * Moves the selection only while browsing and once cooldownMs has gone negative. Values wrap
     * across the ten entries 0 to 9: from 9 a step up passes 10 and lands on 0, and from 0 a step
     * down passes -1 and lands on 9. It then starts the medal row's drop. update doubles
     * panelOffset from 1, and once it passes 50 it swaps shownLevel to the new selection and lets
     * the row rise again.
     */
    private void selectLevel(int level)
    {
        if (cooldownMs < 0L && (state & 4L) != 0L)
        {
            if (level > 9)
                selectedLevel = 0;
            else
            if (level < 0)
                selectedLevel = 9;
            else
                selectedLevel = level;
            animating = true;
            panelOffset = 1;
            // Blocks further selection and confirmation for 500 ms of tick deltas, so repeated
            // presses step at most once per half second.
            cooldownMs = 500L;
        }
    }

    /**
     * Toggles between browsing and the briefing. It does nothing for the overview entry (level 0)
     * or while the cooldown is running. Level n shows App.levelNames[n - 1] and string 17 + n.
     */
    private void confirmLevel()
    {
        if (cooldownMs < 0L && selectedLevel != 0)
        {
            if ((state & 4L) != 0L)
            {
                // Switches from the browsing bit (4) to the briefing bit (8). The text then
                // depends on the selected level.
                changeState(8L, 4L);
                switch (selectedLevel)
                {
                    case 1:
                        infoBox.setText(App.levelNames[selectedLevel - 1] + "\n" + LocaleManager.getString(18));
                        break;

                    case 2:
                        infoBox.setText(App.levelNames[selectedLevel - 1] + "\n" + LocaleManager.getString(19));
                        break;

                    case 3:
                        infoBox.setText(App.levelNames[selectedLevel - 1] + "\n" + LocaleManager.getString(20));
                        break;

                    case 4:
                        infoBox.setText(App.levelNames[selectedLevel - 1] + "\n" + LocaleManager.getString(21));
                        break;

                    case 5:
                        infoBox.setText(App.levelNames[selectedLevel - 1] + "\n" + LocaleManager.getString(22));
                        break;

                    case 6:
                        infoBox.setText(App.levelNames[selectedLevel - 1] + "\n" + LocaleManager.getString(23));
                        break;

                    case 7:
                        infoBox.setText(App.levelNames[selectedLevel - 1] + "\n" + LocaleManager.getString(24));
                        break;

                    case 8:
                        infoBox.setText(App.levelNames[selectedLevel - 1] + "\n" + LocaleManager.getString(25));
                        break;

                    case 9:
                        infoBox.setText(App.levelNames[selectedLevel - 1] + "\n" + LocaleManager.getString(26));
                        break;

                    default:
                        break;
                }
                infoBox.resetText();
            }
            else
            {
                // Closing the briefing returns to browsing with the same selection.
                changeState(4L, 8L);
            }
            // The cooldown applies in both directions, so a briefing cannot be closed within 500
            // ms of opening it.
            cooldownMs = 500L;
        }
    }

    /**
     * Maps key codes to actions. Keys 4, 32768, 16 and 8192 leave the switch by break and reach
     * the selectLevel(selectedLevel - 1) call at the end, so they step to the previous entry. Keys
     * 4 and 32768 first scroll the briefing up. Every key that must not step returns instead of
     * breaking.
     */
    public final void handleKey(int key)
    {
        switch (key)
        {
            case 4:
            case 32768:
                if ((state & 8L) != 0L)
                    infoBox.scrollUp();
                break;

            case 16:
            case 8192:
                break;

            case 32:
            case 4096:
            case 131072:
                // In the briefing, fire commits the mission only once the box reports it is done.
                // App.phase goes back to zero-based.
                if ((state & 8L) != 0L && infoBox.isFinished())
                {
                    App.phase = selectedLevel - 1;
                    // Returning here keeps the same press from reaching the checks below.
                    App.screenManager.setPendingScreen(App.scenes[2]);
                    return;
                }
                // Level n is open when unlockedLevel is at least n - 1. For example,
                // unlockedLevel 2 allows levels 1 to 3.
                if ((state & 4L) != 0L && App.unlockedLevel >= selectedLevel - 1)
                {
                    confirmLevel();
                    return;
                }
                return;

            // These keys scroll the briefing down and then fall into the next-entry case.
            // selectLevel ignores the step unless bit 4 (browsing) is set.
            case 256:
            case 65536:
                if ((state & 8L) != 0L)
                    infoBox.scrollDown();
                // fall through

            case 64:
            case 16384:
                // Example: selectedLevel 9 asks for 10, which selectLevel wraps to 0.
                selectLevel(selectedLevel + 1);
                return;

            // During the briefing this key closes the box through confirmLevel. While browsing it
            // returns to the main menu.
            case 262144:
                if ((state & 8L) != 0L && App.unlockedLevel >= selectedLevel - 1)
                {
                    confirmLevel();
                    return;
                }
                if ((state & 4L) != 0L)
                    App.screenManager.setPendingScreen(App.scenes[3]);
                return;

            default:
                return;
        }
        // Reached only by the break cases above. Example: from entry 0 this asks for -1, which
        // selectLevel turns into 9.
        selectLevel(selectedLevel - 1);
    }

    /**
     * Releases what getRemaining created: the bar assets, the scratch vectors, every image and the
     * scene nodes. The camera and the pivot are disposed before the group that holds them, and
     * each node is disposed only if it is non-null.
     */
    public final void exit()
    {
        Assets.unload();
        cornerNW = null;
        cornerNE = null;
        cornerSE = null;
        cornerSW = null;
        goldMissionMedal = null;
        goldAgilityMedal = null;
        goldAccuracyMedal = null;
        commanderImage = null;
        silverMissionMedal = null;
        silverAgilityMedal = null;
        silverAccuracyMedal = null;
        bronzeMissionMedal = null;
        bronzeAgilityMedal = null;
        bronzeAccuracyMedal = null;
        lockGreen = null;
        lockYellow = null;
        if (camera != null)
            camera.dispose();
        camera = null;
        if (cameraPivot != null)
            cameraPivot.dispose();
        cameraPivot = null;
        if (sceneGroup != null)
            sceneGroup.dispose();
        sceneGroup = null;
        infoBox = null;
    }

    /**
     * In the briefing, an 80 by 80 square around the selected mission is drawn at ground level. It
     * appears only if all four corners pass projectToScreen. drawLine uses the corners' x and y as they
     * stand after those checks.
     */
    public final void update()
    {
        if ((state & 8L) != 0L)
        {
            // The corners sit 40 units either side of the mission's x and z, giving the 80 by 80
            // square. For level 3 (x -110, z 514) the SW corner is (-150, 0, 474).
            cornerSW.x = missionPositions[3 * selectedLevel] - 40;
            cornerSW.y = 0;
            cornerSW.z = missionPositions[3 * selectedLevel + 2] - 40;
            cornerSE.x = missionPositions[3 * selectedLevel] + 40;
            cornerSE.y = 0;
            cornerSE.z = missionPositions[3 * selectedLevel + 2] - 40;
            cornerNE.x = missionPositions[3 * selectedLevel] + 40;
            cornerNE.y = 0;
            cornerNE.z = missionPositions[3 * selectedLevel + 2] + 40;
            cornerNW.x = missionPositions[3 * selectedLevel] - 40;
            cornerNW.y = 0;
            cornerNW.z = missionPositions[3 * selectedLevel + 2] + 40;
            if (App.renderContext.projectToScreen(cornerSW) && App.renderContext.projectToScreen(cornerSE) && App.renderContext.projectToScreen(cornerNE) && App.renderContext.projectToScreen(cornerNW))
            {
                App.graphics.setColor(0xffffd001);
                App.graphics.drawLine(cornerSW.x, cornerSW.y, cornerSE.x, cornerSE.y);
                App.graphics.drawLine(cornerSE.x, cornerSE.y, cornerNE.x, cornerNE.y);
                App.graphics.drawLine(cornerNE.x, cornerNE.y, cornerNW.x, cornerNW.y);
                App.graphics.drawLine(cornerSW.x, cornerSW.y, cornerNW.x, cornerNW.y);
            }
            // The text box is painted after the square, so it lies on top of it.
            infoBox.paint();
        } else
        {
            // While browsing, each of missions 1 to 9 gets a post from its ground point (cornerSW,
            // y 0) up to a point 100 higher (cornerSE). A mission is skipped for this frame unless
            // both points project.
            for (int mission = 1; mission < 10; mission++)
            {
                cornerSW.x = missionPositions[3 * mission];
                cornerSW.y = 0;
                cornerSW.z = missionPositions[3 * mission + 2];
                cornerSE.x = missionPositions[3 * mission];
                cornerSE.y = 100;
                cornerSE.z = missionPositions[3 * mission + 2];
                if (App.renderContext.projectToScreen(cornerSW) && App.renderContext.projectToScreen(cornerSE))
                {
                    // The score label is string 85, a space, then the mission's entry in
                    // App.bestTimes. Only the selected mission shows it.
                    String scoreLabel = LocaleManager.getString(85) + " " + App.bestTimes[mission - 1];
                    // Cuts the name to charsShown characters, which tick grows from 2 up
                    // to 15 to type the names in.
                    String name = App.levelNames[mission - 1].substring(0, charsShown < App.levelNames[mission - 1].length() ? charsShown : App.levelNames[mission - 1].length());
                    // Centres the label on the post by moving it left by half the text width. The
                    // post itself is drawn from the unmoved point.
                    int postTopX = cornerSE.x;
                    cornerSE.x -= App.font.stringWidth(name) >> 1;
                    if (selectedLevel == mission)
                    {
                        App.graphics.setColor(0xffffd001);
                        App.graphics.drawLine(postTopX, cornerSE.y, cornerSW.x, cornerSW.y);
                        // The name sits two font heights plus one pixel above the post top, and
                        // the score one font height above it. Both are cut to charsShown, so they
                        // type in together.
                        TextRenderer.drawText(name, true, cornerSE.x, (cornerSE.y - (App.font.getHeight() << 1)) - 1, (byte)3);
                        TextRenderer.drawText(scoreLabel.substring(0, charsShown >= scoreLabel.length() ? scoreLabel.length() : charsShown), true, cornerSE.x, cornerSE.y - App.font.getHeight(), (byte)3);
                        // A lock marks missions past unlockedLevel + 1, using the same one-based
                        // rule as handleKey.
                        if (App.unlockedLevel < mission - 1)
                            App.graphics.drawImage(lockYellow, (cornerSE.x - lockYellow.getWidth()) - 3, ((cornerSE.y - (App.font.getHeight() << 1)) - 1) + (lockYellow.getHeight() >> 1), 0);
                    } else
                    {
                        // Other missions are grey and show only the name, one font height above
                        // the post top, in the slot the score takes on the selected mission.
                        App.graphics.setColor(0xff8b8b8b);
                        App.graphics.drawLine(postTopX, cornerSE.y, cornerSW.x, cornerSW.y);
                        TextRenderer.drawText(name, false, cornerSE.x, cornerSE.y - App.font.getHeight(), (byte)3);
                        if (App.unlockedLevel < mission - 1)
                            App.graphics.drawImage(lockGreen, (cornerSE.x - lockGreen.getWidth()) - 3, (cornerSE.y - App.font.getHeight()) + (lockGreen.getHeight() >> 1), 0);
                    }
                }
            }

        }
        // The medal row uses shownLevel rather than selectedLevel, so it keeps the old mission's
        // medals while it slides out. In levelStars, accuracy uses 0x100, 0x10 and 1 for gold,
        // silver and bronze, agility uses 0x200, 0x20 and 2, and mission uses 0x400, 0x40 and 4.
        // Only the best tier of each category is drawn.
        if (shownLevel != 0)
        {
            // badgeOffset is the next free x. It starts at 5 and grows by each drawn medal's
            // width, so a category with no medal leaves no gap.
            int badgeOffset = 5;
            if ((App.levelStars[shownLevel - 1] & 0x100) != 0)
            {
                App.graphics.drawImage(goldAccuracyMedal, 5, (App.screenHeight - 20 - goldAccuracyMedal.getHeight()) + panelOffset, 0);
                badgeOffset += goldAccuracyMedal.getWidth();
            } else
            if ((App.levelStars[shownLevel - 1] & 0x10) != 0)
            {
                App.graphics.drawImage(silverAccuracyMedal, 5, (App.screenHeight - 20 - silverAccuracyMedal.getHeight()) + panelOffset, 0);
                badgeOffset += silverAccuracyMedal.getWidth();
            } else
            if ((App.levelStars[shownLevel - 1] & 1) != 0)
            {
                App.graphics.drawImage(bronzeAccuracyMedal, 5, (App.screenHeight - 20 - bronzeAccuracyMedal.getHeight()) + panelOffset, 0);
                badgeOffset += bronzeAccuracyMedal.getWidth();
            }
            // Agility drops by twice panelOffset and mission by four times, so the row staggers:
            // with panelOffset 8 the three medals sit 8, 16 and 32 pixels below rest.
            if ((App.levelStars[shownLevel - 1] & 0x200) != 0)
            {
                App.graphics.drawImage(goldAgilityMedal, badgeOffset, (App.screenHeight - 20 - goldAgilityMedal.getHeight()) + (panelOffset << 1), 0);
                badgeOffset += goldAgilityMedal.getWidth();
            } else
            if ((App.levelStars[shownLevel - 1] & 0x20) != 0)
            {
                App.graphics.drawImage(silverAgilityMedal, badgeOffset, (App.screenHeight - 20 - silverAgilityMedal.getHeight()) + (panelOffset << 1), 0);
                badgeOffset += silverAgilityMedal.getWidth();
            } else
            if ((App.levelStars[shownLevel - 1] & 2) != 0)
            {
                App.graphics.drawImage(bronzeAgilityMedal, badgeOffset, (App.screenHeight - 20 - bronzeAgilityMedal.getHeight()) + (panelOffset << 1), 0);
                badgeOffset += bronzeAgilityMedal.getWidth();
            }
            if ((App.levelStars[shownLevel - 1] & 0x400) != 0)
                App.graphics.drawImage(goldMissionMedal, badgeOffset, (App.screenHeight - 20 - goldMissionMedal.getHeight()) + (panelOffset << 2), 0);
            else
            if ((App.levelStars[shownLevel - 1] & 0x40) != 0)
                App.graphics.drawImage(silverMissionMedal, badgeOffset, (App.screenHeight - 20 - silverMissionMedal.getHeight()) + (panelOffset << 2), 0);
            else
            if ((App.levelStars[shownLevel - 1] & 4) != 0)
                App.graphics.drawImage(bronzeMissionMedal, badgeOffset, (App.screenHeight - 20 - bronzeMissionMedal.getHeight()) + (panelOffset << 2), 0);
        }
        // From a panelOffset of 1, doubling gives 2, 4, 8, 16, 32 and 64. At 64 it passes 50, the
        // drop ends and the new level's medals appear. Halving then gives 32, 16, 8, 4, 2, 1 and
        // 0, and the row stays at rest.
        if (animating)
        {
            panelOffset <<= 1;
            if (panelOffset > 50)
            {
                animating = false;
                shownLevel = selectedLevel;
            }
        } else
        {
            panelOffset >>= 1;
        }
        // In the bottom bar, string 72 sits at the right in grey. The centre and the left side
        // depend on state.
        Assets.drawBar();
        App.graphics.setColor(0x8b8b8b);
        App.graphics.drawString(LocaleManager.getString(72), App.screenWidth - App.font.stringWidth(LocaleManager.getString(72)) - 2, (App.screenHeight - App.font.getHeight()) - 1 - App.bottomMargin, 0);
        // While browsing with a mission selected, the active bar is centred. The left text is
        // string 29 for a locked mission and string 70 otherwise.
        if (selectedLevel != 0 && (state & 4L) != 0L)
        {
            App.graphics.drawImage(Assets.hudBarActive, (App.screenWidth >> 1) - (Assets.hudBarActive.getWidth() >> 1), (App.screenHeight - 5) - Assets.hudBarActive.getHeight(), 0);
            if (App.unlockedLevel < selectedLevel - 1)
            {
                // blinkTimer runs down by delta, and the text is red while it is negative. Below
                // -250 it jumps to 250, so the text spends about 250 ms in the grey set above and
                // 250 ms in red. It only advances while a locked mission is selected.
                if (blinkTimer < 0L)
                    App.graphics.setColor(0xffff0000);
                blinkTimer -= delta;
                if (blinkTimer < -250L)
                    blinkTimer = 250L;
                App.graphics.drawString(LocaleManager.getString(29), 2, (App.screenHeight - App.font.getHeight()) - 1 - App.bottomMargin, 0);
            } else
            {
                App.graphics.drawString(LocaleManager.getString(70), 2, (App.screenHeight - App.font.getHeight()) - 1 - App.bottomMargin, 0);
            }
        } else
        if ((state & 4L) != 0L)
        {
            // While browsing on the overview entry, the inactive bar is shown and there is no left
            // text.
            App.graphics.drawImage(Assets.hudBarInactive, (App.screenWidth >> 1) - (Assets.hudBarInactive.getWidth() >> 1), (App.screenHeight - 5) - Assets.hudBarInactive.getHeight(), 0);
        } else
        {
            // In the briefing, the left text is string 71.
            App.graphics.drawString(LocaleManager.getString(71), 2, (App.screenHeight - App.font.getHeight()) - 1 - App.bottomMargin, 0);
        }
        if ((state & 4L) != 0L)
        {
            // While browsing, the title moves by titleY * 512 >> 12, one eighth of its offset,
            // rounded toward minus infinity by the shift. From -50 it steps to -43, since -25600
            // >> 12 is -7. At -1 the step is still -1, so titleY reaches 0 exactly. Meanwhile the
            // subtitle slides left by 15 per frame.
            titleY -= (titleY * 512) >> 12;
            subtitleX -= 15;
        } else
        {
            // In the briefing the roles swap: the title rises by 7 per frame, and the subtitle
            // eases toward 0 by the same one-eighth rule.
            titleY -= 7;
            subtitleX -= (subtitleX * 512) >> 12;
        }
        // The title slides vertically and the subtitle horizontally.
        TextRenderer.drawText(LocaleManager.getString(28), true, 0, titleY + 4, (byte) 18);
        TextRenderer.drawText(LocaleManager.getString(27), true, subtitleX + 10, 4, (byte)3);
        // The commander image is offset by -subtitleX. It moves right off screen as the subtitle
        // moves left, and comes back with it.
        App.graphics.drawImage(commanderImage, (App.screenWidth - commanderImage.getWidth()) - 4 - subtitleX, 3, 0);
    }

    /**
     * Draws the 3D view. It clears to black, binds the render target to App.graphics, draws the
     * scene graph, advances the render context with time and then releases the target. All 3D
     * drawing happens between the bind and the release.
     */
    public final void render()
    {
        App.graphics.setColor(0);
        App.graphics.fillRect(0, 0, App.screenWidth, App.screenHeight);
        App.renderTarget.bindTarget(App.graphics);
        App.renderContext.drawNode(sceneGroup);
        App.renderContext.update(time);
        App.renderTarget.releaseTarget(App.graphics);
    }

    public final void onFlagsChanged(long set, long clear)
    {
    }

    public final void tick()
    {
        // Counts down only while non-negative, so it stops just below 0, the value selectLevel and
        // confirmLevel wait for. Example: from 500 with a delta of 40, thirteen ticks give -20,
        // and input is taken again.
        if (cooldownMs >= 0L)
            cooldownMs -= delta;
        if ((state & 4L) != 0L)
        {
            // Each tick the camera covers one sixteenth of its remaining distance to the entry's
            // point, set 512 back in z for the overview and 100 back for a mission. The pivot
            // covers one eighth, in x and z only. Example: a camera 1600 away in x moves 100 this
            // tick.
            if (selectedLevel == 0)
                camera.translate((missionPositions[3 * selectedLevel] - camera.getLocalX()) >> 4, (missionPositions[3 * selectedLevel + 1] - camera.getLocalY()) >> 4, ((missionPositions[3 * selectedLevel + 2] + 512) - camera.getLocalZ()) >> 4);
            else
                camera.translate((missionPositions[3 * selectedLevel] - camera.getLocalX()) >> 4, (missionPositions[3 * selectedLevel + 1] - camera.getLocalY()) >> 4, ((missionPositions[3 * selectedLevel + 2] + 100) - camera.getLocalZ()) >> 4);
            cameraPivot.translate((missionPositions[3 * selectedLevel] - cameraPivot.getLocalX()) >> 3, 0, (missionPositions[3 * selectedLevel + 2] - cameraPivot.getLocalZ()) >> 3);
            // Names shrink one character per tick down to 2 on the overview, and grow one
            // character per tick up to 15 on a mission.
            if (selectedLevel == 0)
            {
                if (charsShown > 2)
                    charsShown--;
            } else
            if (charsShown < 15)
            {
                charsShown++;
                return;
            }
        } else
        {
            // In the briefing the camera aims at half the mission's height. Its x is offset by the
            // sin and its z by the cos of time >> 2, each shifted right by 5, so it circles the
            // mission while easing at one sixteenth per tick. The >> 4 applies to the whole
            // difference, because >> binds more loosely than + and -.
            camera.translate(missionPositions[3 * selectedLevel] + (MathTables.sin((int)time >> 2) >> 5) - camera.getLocalX() >> 4, (missionPositions[3 * selectedLevel + 1] >> 1) - camera.getLocalY() >> 4, (missionPositions[3 * selectedLevel + 2] + (MathTables.cos((int)time >> 2) >> 5)) - camera.getLocalZ() >> 4);
            cameraPivot.translate((missionPositions[3 * selectedLevel] - cameraPivot.getLocalX()) >> 3, 0, (missionPositions[3 * selectedLevel + 2] - cameraPivot.getLocalZ()) >> 3);
        }
    }

    /**
     * The camera and the pivot are children of sceneGroup. tick moves both, and exit disposes
     * them.
     */
    private Camera camera;
    private SceneGroup cameraPivot;
    private FollowerGroup sceneGroup;
    private Image commanderImage;
    private Image goldAccuracyMedal;
    private Image goldAgilityMedal;
    private Image goldMissionMedal;
    private Image silverAccuracyMedal;
    private Image silverAgilityMedal;
    private Image silverMissionMedal;
    private Image bronzeAccuracyMedal;
    private Image bronzeAgilityMedal;
    private Image bronzeMissionMedal;
    private Image lockYellow;
    private Image lockGreen;
    /**
     * The level whose medals are drawn. It lags selectedLevel until the medal row has dropped out.
     */
    private int shownLevel;
    /**
     * True while the medal row is dropping. update doubles panelOffset while this is true and
     * halves it otherwise.
     */
    private boolean animating;
    /**
     * How many pixels the medal row sits below rest, where 0 is at rest.
     */
    private int panelOffset;
    // x, y, z per entry; entry 0 is the overview, entries 1-9 the missions
    private static final int missionPositions[] = {
        0, 1024, 0, -550, 384, 190, -319, 384, 316, -110, 384, 514, 
        160, 384, 78, 104, 384, -60, -90, 384, -240, 7, 459, -574, 
        273, 459, -466, 389, 412, -312
    };
    /**
     * Index into missionPositions in steps of 3, from 0 (the overview) to 9. Levels 1 to 9 match
     * App.levelNames[level - 1].
     */
    private int selectedLevel;
    private TextBox infoBox;
    /**
     * Scratch points that are overwritten with world coordinates and then projected every frame.
     * Browsing uses only SW and SE, as the foot and the top of a post.
     */
    private Vec3 cornerSW;
    private Vec3 cornerSE;
    private Vec3 cornerNE;
    private Vec3 cornerNW;
    /**
     * Milliseconds left before the next selection or confirmation. Input is taken only once it is
     * negative.
     */
    private long cooldownMs;
    /**
     * Kept between 2 and 15 by tick.
     */
    private int charsShown;
    /**
     * The title's y offset and the subtitle's x offset, where 0 is the resting place for each.
     */
    private int titleY;
    private int subtitleX;
    /**
     * Blink phase in milliseconds for the locked-mission text.
     */
    private long blinkTimer;
}
