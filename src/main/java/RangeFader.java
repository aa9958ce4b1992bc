/* Eases a value between min and max. The level is kept within 3072..5120,
 * mapped through MathTables.sin(), and moveTowardCenter() pulls it back
 * to 4096.*/
public final class RangeFader {
    public int value;
    private int minValue;
    private int span;
    private int level;


    public RangeFader(int min, int max) {
        minValue = min;
        span = max - min;
        // Starts at the lower bound 3072, and value stays 0 until the first call.
        level = 3072;
    }


    public final void increase(int amount) {
        level += amount;
        level = level > 5120 ? 5120 : level;
        // A sine of 0 gives the midpoint (min 0, max 100 gives 50). A sine of 4096 gives max
        // and -4096 gives min.
        value = (((MathTables.sin(level) >> 1) + 2048) * span >> 12) + minValue;
    }


    public final void decrease(int amount) {
        level -= amount;
        level = level < 3072 ? 3072 : level;
        value = (((MathTables.sin(level) >> 1) + 2048) * span >> 12) + minValue;
    }


    public final void moveTowardCenter(int step) {
        if (level > 4096) {
            level -= step;
            if (level < 4096) {
                level = 4096;
            }
        } else if (level < 4096) {
            level += step;
            if (level > 4096) {
                level = 4096;
            }
        }
        value = (((MathTables.sin(level) >> 1) + 2048) * span >> 12) + minValue;
    }
}
