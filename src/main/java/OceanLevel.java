/**
 * The tile set of the island missions: island tiles (type 5), the approach (5 to 13) and the boss
 * tiles (13 to 14, 14).
 */
public final class OceanLevel implements ComponentContainer {
    public Settings[] components;

    public OceanLevel() {
        this.components = new Settings[]{
                new SettingsProfileFour(), new SettingsProfileFive(), new ShapeTableC(), new TuningTableB(),
                new SettingsProfileOne(), new SettingsProfileTwo(), new RenderSettings(), new ToneProfileOne()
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
