/**
 * Builds a fixed array of seven Settings objects when constructed, hands it out through
 * getComponents and tears it down in dispose.
 */
public final class ComponentList implements ComponentContainer {
    public Settings[] components;

    public ComponentList() {
        this.components = new Settings[]{
                new TuningTableA(), new TuningTableC(), new TuningTableD(), new TuningTableE(),
                new PhysicsConfig(), new TuningTableF(), new ConfigTables()
        };
    }

    public final Settings[] getComponents() {
        return this.components;
    }

    /**
     * Calls releaseArrays on each entry, then nulls each slot and the array itself, so
     * getComponents returns null afterwards. A second dispose does nothing.
     */
    public final void dispose() {
        if (this.components != null) {
            for (int i = 0; i < this.components.length; ++i) {
                if (this.components[i] != null) {
                    this.components[i].releaseArrays();
                }

                this.components[i] = null;
            }
        }

        this.components = null;
    }
}
