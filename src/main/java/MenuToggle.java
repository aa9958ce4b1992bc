/**
 * An on/off row of a menu page. Shows a localised string one character at a time and erases it the
 * same way. The visible prefix is drawn with a caret and the on or off image at the right edge. prepare must run first, because it
 * loads the string and resets all counters. advance is called each tick to reveal characters,
 * finish jumps to the end, retreat erases, and draw renders the current state. activate and
 * deactivate switch between a highlighted look and a fading grey one.
 */
public final class MenuToggle extends TextBase {
    private String text = "";
    private int textId;
    private int visibleChars;
    private int typeTick;
    private int eraseTick;
    private int alpha;
    public int rightEdge;
    private boolean active;

    public MenuToggle(ToggleAction action, int textId) {
        super(action);
        this.textId = textId;
    }

    public final void draw() {
        if (this.active) {
            // The caret sits just after the last visible character.
            int xPos = this.posX + App.font.substringWidth(this.text, 0, this.visibleChars);
            Assets.drawCaret(xPos, posY);

            App.graphics.setColor(0xffd30b);

            boolean revealing = (this.visibleChars < this.text.length()) || (this.visibleChars == 0);
            // The on/off image appears only once the whole non-empty text is showing, and
            // isOn picks which image is used.
            if (!revealing) {
                if (((ToggleAction) this.action).isOn()) {
                    App.graphics.drawImage(Assets.toggleOnActive, this.rightEdge - Assets.toggleOnActive.getWidth(), this.posY - (Assets.toggleOnActive.getHeight() >> 1) + (App.font.getHeight() >> 1), 0);
                } else {
                    App.graphics.drawImage(Assets.toggleOffActive, this.rightEdge - Assets.toggleOffActive.getWidth(), this.posY - (Assets.toggleOffActive.getHeight() >> 1) + (App.font.getHeight() >> 1), 0);
                }
            }
        } else {
            // alpha is used as an equal grey level in all three channels, so the idle text dims as
            // alpha falls.
            App.graphics.setColor(this.alpha << 16 | this.alpha << 8 | this.alpha);

            boolean revealing = (this.visibleChars < this.text.length()) || (this.visibleChars == 0);
            if (!revealing) {
                if (((ToggleAction) this.action).isOn()) {
                    App.graphics.drawImage(Assets.toggleOnIdle, this.rightEdge - Assets.toggleOnIdle.getWidth(), this.posY - (Assets.toggleOnIdle.getHeight() >> 1) + (App.font.getHeight() >> 1), 0);
                } else {
                    App.graphics.drawImage(Assets.toggleOffIdle, this.rightEdge - Assets.toggleOffIdle.getWidth(), this.posY - (Assets.toggleOffIdle.getHeight() >> 1) + (App.font.getHeight() >> 1), 0);
                }
            }
        }

        String visibleText = this.text.substring(0, this.visibleChars);
        // Only the revealed prefix is drawn, raised by App.textRaise.
        App.graphics.drawString(visibleText, this.posX, this.posY - App.textRaise, 0);

        // Fades by frameDelta >> 3 per draw and stops at 107. With frameDelta 16 it drops 2 per
        // frame.
        if (this.alpha > 107) {
            this.alpha -= Assets.frameDelta >> 3;
        } else {
            this.alpha = 107;
        }
    }

    public final void activate() {
        this.active = true;
    }

    public final void deactivate() {
        this.active = false;
        this.alpha = 255;
    }

    public final boolean isSelectable() {
        // Also selectable when there is no action.
        return this.action == null || this.action.isReady();
    }

    public final void prepare() {
        if (this.textId != -1) {
            this.text = LocaleManager.getString(this.textId);
        }

        this.lineHeight = App.font.getHeight();
        this.visibleChars = 0;
        this.eraseTick = 0;
        this.typeTick = 0;
        this.alpha = 255;
    }

    public final boolean advance() {
        if (this.visibleChars < this.text.length()) {
            this.typeTick += Assets.frameDelta;
            // Every 15 accumulated units of frameDelta reveal one character. With frameDelta 5 each
            // character takes three calls, so a 10-character string is complete after 30 calls.
            // For an empty string the method returns true at once.
            this.visibleChars = this.typeTick / 15;
            this.visibleChars = this.visibleChars >= this.text.length() ? this.text.length() : this.visibleChars;
        }

        return this.visibleChars >= this.text.length();
    }

    public final boolean retreat() {
        // Calling deactivate on every step keeps alpha at 255 while the text is erased.
        this.deactivate();
        if (this.visibleChars > 0) {
            // The count starts from the characters shown, which advance may have left short of
            // the full length.
            if (this.eraseTick == 0) {
                this.eraseTick = (this.text.length() - this.visibleChars) * 15;
            }
            this.eraseTick += Assets.frameDelta;
            // Counts down from there. With all 10 characters shown and frameDelta 5, it reaches 9
            // after three calls and 0 after 30.
            this.visibleChars = this.text.length() - this.eraseTick / 15;
            this.visibleChars = this.visibleChars < 0 ? 0 : this.visibleChars;
        }

        return this.visibleChars == 0;
    }

    public final void finish() {
        this.visibleChars = this.text.length();
    }
}
