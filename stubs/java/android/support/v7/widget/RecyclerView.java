// Stand-in for the obfuscated type RecyclerView.m_2.a_2, which the app uses only as a bus event carrying
// the last audio history record (not a view).
package android.support.v7.widget;

public class RecyclerView {

    public static class m_2 {

        public static class a_2 {

            private final Object record;

            public a_2(Object record) {
                this.record = record;
            }

            /** The carried record. */
            @SuppressWarnings("unchecked")
            public <T> T e() {
                return (T) record;
            }
        }
    }
}
