package member;

import com.quarinex.pos.model.MemberLoginInfo;

/**
 * What a member lookup found.
 */
public abstract class QueryResult {

    /**
     * The lookup answered; the member is null when nobody matched.
     */
    public static class MemberQuerySuccess extends QueryResult {

        private final MemberLoginInfo model;

        public MemberQuerySuccess(MemberLoginInfo model) {
            this.model = model;
        }

        public MemberLoginInfo getModel() {
            return model;
        }
    }
}
