/*
 * Abstract provider of the IM instrumentation object, reachable through a static instance and an
 * initialized flag.
 */
package app.im.client;

import instrument.ImInstrument;

public abstract class InstrumentHost {
    public static volatile boolean sInitialized;
    public static InstrumentHost sInstance;

    /**
     * 获取IM埋点对象
     */
    public abstract ImInstrument getInstrument();
}
