package app.livedata;

/**
 * An item of a live room that GoodsEventListener reports events and removals for.
 */
public interface LiveItem {
}
