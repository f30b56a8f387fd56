package event;

import rh.CmsDataEvent;

/**
 * Tells the CMS editor that a module editor saved its data under the given SpUtil key: the page
 * editor's CmsDataEvent, under the name the module editors post.
 */
public class CmsDataKeyEvent extends CmsDataEvent {
}
