/*
 * Builds the flat row list for a two-level ethnicity picker, recreating every row from fixed
 * tables on each call. buildEthnicityTree emits five parent rows in a fixed order. For the three
 * parents backed by a static child table, it inserts that table's rows directly after the parent
 * when the previously shown list had that parent expanded. Passing the old list back in is what
 * carries the expand state across rebuilds, and a null or empty list yields all parents collapsed.
 * Access goes through a lazily created singleton with no per-instance state.
 */
package defaultpackage;

import com.evvemex.camera.bean.face.EthnicityBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class EthnicityProvider {

    private static EthnicityProvider instance = null;

    /**
     * LinkedHashMap keeps insertion order, so child rows come out in the order they are put in the
     * static block; each entry maps a display name to the code string handed to the child bean.
     */
    private static LinkedHashMap<String, String> whiteEthnicities = new LinkedHashMap<>();
    private static LinkedHashMap<String, String> asianEthnicities = new LinkedHashMap<>();
    private static LinkedHashMap<String, String> hispanicEthnicities = new LinkedHashMap<>();

    static {
        whiteEthnicities.put("Caucasian", "0");
        whiteEthnicities.put("Middle Eastern/North African", "1");

        asianEthnicities.put("East Asian", "2");
        asianEthnicities.put("Southeast Asian", "3");
        asianEthnicities.put("South Asian", "4");

        hispanicEthnicities.put("Hispanic", "5");
        hispanicEthnicities.put("Latino", "6");
    }

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each creating an instance.
     */
    public static EthnicityProvider getInstance() {
        if (instance == null) {
            synchronized (EthnicityProvider.class) {
                if (instance == null) {
                    instance = new EthnicityProvider();
                }
            }
        }
        return instance;
    }

    private EthnicityProvider() {
    }

    public List<EthnicityBean> buildEthnicityTree(List<EthnicityBean> ethnicityBeanList) {
        List<EthnicityBean> list = new ArrayList<>();

        // Parent rows are created with 1 and child rows with 2 as the first constructor argument;
        // getChildren only inspects old items whose getItemType() is 1.
        EthnicityBean whiteBean = new EthnicityBean(1, "White", "0");
        list.add(whiteBean);
        List<EthnicityBean> whiteChildren = getChildren(ethnicityBeanList, whiteEthnicities, whiteBean.getItemName());
        if (whiteChildren != null && whiteChildren.size() > 0) {
            whiteBean.setExpand(true);
            list.addAll(whiteChildren);
        }

        EthnicityBean asianBean = new EthnicityBean(1, "Asian", "0");
        list.add(asianBean);
        // Example: if the old list held a type-1 "Asian" row that was expanded, the result is
        // White, Asian, East Asian, Southeast Asian, South Asian, Hispanic/Latino, Black, Other.
        List<EthnicityBean> asianChildren = getChildren(ethnicityBeanList, asianEthnicities, asianBean.getItemName());
        if (asianChildren != null && asianChildren.size() > 0) {
            asianBean.setExpand(true);
            list.addAll(asianChildren);
        }

        EthnicityBean hispanicBean = new EthnicityBean(1, "Hispanic/Latino", "0");
        list.add(hispanicBean);
        List<EthnicityBean> hispanicChildren = getChildren(ethnicityBeanList, hispanicEthnicities, hispanicBean.getItemName());
        if (hispanicChildren != null && hispanicChildren.size() > 0) {
            hispanicBean.setExpand(true);
            list.addAll(hispanicChildren);
        }

        // Black and Other are leaves that never receive children; Other is also marked not
        // selectable.
        EthnicityBean blackBean = new EthnicityBean(1, "Black", "7");
        list.add(blackBean);
        blackBean.setHasChild(false);

        EthnicityBean otherBean = new EthnicityBean(1, "Other", "0");
        otherBean.setSelectable(false);
        list.add(otherBean);
        otherBean.setHasChild(false);

        return list;
    }

    private List<EthnicityBean> getChildren(List<EthnicityBean> ethnicityBeanList, HashMap<String, String> dict, String parentName) {
        // Returns null rather than an empty list here, which is why the callers test for both.
        if (ethnicityBeanList == null || ethnicityBeanList.size() == 0) {
            return null;
        }

        ArrayList<EthnicityBean> children = new ArrayList<>();
        boolean isExpand = false;
        for (EthnicityBean item : ethnicityBeanList) {
            // only parent items (type 1) carry the expand state
            if (item.getItemType() != 1) {
                continue;
            }

            // The first matching parent decides; its old expand flag is copied even when false,
            // and the loop stops there.
            if (item.getItemName().endsWith(parentName)) {
                isExpand = item.isExpand();
                break;
            }
        }
        if (isExpand) {

            for (String key : dict.keySet()) {
                children.add(new EthnicityBean(2, key, dict.get(key)));
            }
        }

        return children;
    }
}
