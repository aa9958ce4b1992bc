/**
 * The tile set of the jungle missions: jungle tiles (type 1), the approach (1 to 13) and the boss
 * tiles (13).
 */
public final class ArcticLevel implements ComponentContainer {
    public Settings[] components;

    public ArcticLevel() {
        this.components = new Settings[]{
                new ToneProfileTwo(), new ToneProfileThree(), new TuningTableA(), new ShapeTableD(),
                new ShapeTableA(), new SettingsProfileThree(), new SettingsProfileSix()
        };
    }

    public final Settings[] getComponents() {
        return this.components;
    }

    public final void dispose() {
        if (this.components != null) {
            for (int i = 0; i < this.components.length; ++i) {
                this.components[i].releaseArrays();
            }
        }
        this.components = null;
    }
}
