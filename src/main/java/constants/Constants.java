/*
 * Holds string scene codes and integer codes in nested interfaces for shared use.
 */
package constants;

public interface Constants {
    interface SceneConstants{
        String FIRST="1";
        String SECOND="2";
        String THIRD="3";
    }

    interface CodeConstants{
        int FIRST=41;
        int SECOND=44;
        int THIRD=45;
        int FOURTH=63;
    }

}
