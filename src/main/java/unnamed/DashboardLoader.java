/*
 * Builds a tree of GaugeNode frames from an XML resource, lays them out by weight and attaches
 * them to a scene. loadFrames reads each Frame element's attributes into node settings and a
 * shared GaugeConfig, and picks a gauge class from the type reference. layoutChildren then splits
 * each parent's bounds among its children, starting from the "ROOT" entry. updateValue later
 * pushes a value to the gauge of a named frame. context, bounds and fragment must be set before
 * loading.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;

import com.norvotro.R;

import java.io.IOException;
import java.util.Map;

import org.andengine.ui.fragment.compat.BaseGameFragment;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DashboardLoader {

    protected Context context;
    public Rect bounds;
    public boolean portrait;
    public BaseGameFragment fragment;
    public Scene root;
    public Map frames;

    /**
     * updateValue reads the frames field, so values only reach these gauges when the same map is
     * passed here.
     */
    public void loadFrames(Map frames, Scene root, int stringId) {
        // Cleared so frames from an earlier load are dropped. The Dashboard check below relies on
        // an empty map.
        frames.clear();
        // One config object serves every frame and is reset at the start of each Frame.
        GaugeConfig config = new GaugeConfig();

        XmlResourceParser parser = context.getResources().getXml(stringId);
        try {
            GaugeNode parent = null;

            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {

                switch (parser.getEventType()) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:
                        String name = parser.getName();

                        // A Dashboard tag is accepted only while no frame has been stored yet.
                        if (name.equals("Dashboard")) {

                            if (frames.size() != 0)
                                throw new IllegalArgumentException("Frames is non empty, probably nested Parameter element");
                            else
                                break;

                        } else if (name.equals("Frame")) {

                            // A Frame with no attributes is skipped.
                            if (parser.getAttributeCount() > 0) {
                                // Only the exact orientation value "1" makes the node vertical;
                                // the default and any other string give false.
                                String attr_orientation = "Vertical";
                                String attr_weight = "0";
                                String attr_parent = "";
                                String attr_name = "";
                                String attr_background = "";
                                boolean attr_border = false;
                                String attrName = "";
                                String attrValue = "";

                                config.reset();
                                int type = 0;

                                for (int i = 0; i != parser.getAttributeCount(); ++i) {

                                    attrName = parser.getAttributeName(i);
                                    attrValue = parser.getAttributeValue(i);

                                    // Attribute values that ResourceUtils.isResourceRef accepts
                                    // are resolved to strings through the context. Unknown
                                    // attribute names change nothing, and a repeated name
                                    // overwrites the earlier value.
                                    attr_orientation = (attrName.equals("orientation")) ? (ResourceUtils.isResourceRef(attrValue) ? ResourceUtils.resolveString(context, attrValue) : attrValue) : attr_orientation;
                                    attr_weight = (attrName.equals("layout_weight")) ? (ResourceUtils.isResourceRef(attrValue) ? ResourceUtils.resolveString(context, attrValue) : attrValue) : attr_weight;
                                    attr_name = (attrName.equals("name")) ? (ResourceUtils.isResourceRef(attrValue) ? ResourceUtils.resolveString(context, attrValue) : attrValue) : attr_name;
                                    attr_parent = (attrName.equals("parent")) ? (ResourceUtils.isResourceRef(attrValue) ? ResourceUtils.resolveString(context, attrValue) : attrValue) : attr_parent;
                                    attr_background = (attrName.equals("frame_background")) ? (ResourceUtils.isResourceRef(attrValue) ? ResourceUtils.resolveString(context, attrValue) : attrValue) : attr_background;

                                    config.valueFormat = (attrName.equals("format_value")) ? (ResourceUtils.isResourceRef(attrValue) ? ResourceUtils.resolveString(context, attrValue) : attrValue) : config.valueFormat;
                                    config.topLabel = (attrName.equals("caption")) ? (ResourceUtils.isResourceRef(attrValue) ? ResourceUtils.resolveString(context, attrValue) : attrValue) : config.topLabel;
                                    config.imagePath = (attrName.equals("path_to_sprite")) ? (ResourceUtils.isResourceRef(attrValue) ? ResourceUtils.resolveString(context, attrValue) : attrValue) : config.imagePath;

                                    // Boolean.parseBoolean gives true only for "true", in any
                                    // case, and false for anything else.
                                    attr_border = (attrName.equals("frame_border")) ? Boolean.parseBoolean(attrValue) : attr_border;
                                    config.beginZero = (attrName.equals("begin_zero")) ? Boolean.parseBoolean(attrValue) : config.beginZero;

                                    // A malformed number throws NumberFormatException, which is
                                    // not caught here. It leaves loadFrames after the finally
                                    // block closes the parser.
                                    config.maxValue = (attrName.equals("max")) ? Float.parseFloat(attrValue) : config.maxValue;
                                    config.minValue = (attrName.equals("min")) ? Float.parseFloat(attrValue) : config.minValue;
                                    config.highThreshold = (attrName.equals("max_limiter")) ? Float.parseFloat(attrValue) : config.highThreshold;
                                    config.lowThreshold = (attrName.equals("min_limiter")) ? Float.parseFloat(attrValue) : config.lowThreshold;

                                    // A type that never appears leaves type at 0, and the frame
                                    // gets no gauge.
                                    if (attrName.equals("type")) {
                                        if (ResourceUtils.isResourceRef(attrValue))
                                            type = ResourceUtils.parseResourceId(attrValue);
                                        else
                                            throw new IllegalArgumentException("Parameter type must be a reference");
                                    }
                                }

                                // A frame without a parent attribute gets a fresh GaugeNode built
                                // from the loader's bounds as its parent. That node is stored
                                // under its own name and stays the parent for later frames whose
                                // parent name is not found.
                                if (attr_parent.isEmpty()) {
                                    parent = new GaugeNode(bounds);
                                    frames.put(parent.name, parent);
                                } else {

                                    // Only frames stored earlier are searched, so a parent must
                                    // come before its children in the XML.
                                    for (Object object : frames.values()) {

                                        GaugeNode node = (GaugeNode) object;

                                        // an unknown parent name keeps the previously used parent
                                        if (node.name.equals(attr_parent)) {
                                            parent = node;
                                            break;
                                        }
                                    }
                                }

                                // The weight is parsed as a float and truncated, so "2.7" becomes
                                // 2.
                                GaugeNode node = new GaugeNode((attr_orientation.equals("1")), (int) Float.parseFloat(attr_weight), attr_name, parent, fragment, attr_border);

                                if (!attr_background.isEmpty())
                                    node.imagePath = attr_background;

                                // All gauges start on the unit rectangle 0,0,1,1. An id outside
                                // the four cases throws.
                                if (type != 0) {
                                    AbstractGauge gauge = null;
                                    switch (type) {
                                        case R.id.sprite_adc:
                                            gauge = new DualLabelGauge(0.0f, 0.0f, 1.0f, 1.0f, fragment, config);
                                            break;
                                        case R.id.sprite_signal:
                                            gauge = new ImageGauge(0.0f, 0.0f, 1.0f, 1.0f, fragment, config);
                                            break;
                                        case R.id.sprite_multi_signal:
                                            gauge = new MultiImageGauge(0.0f, 0.0f, 1.0f, 1.0f, fragment, config);
                                            break;
                                        case R.id.sprite_device:
                                            gauge = new ArcGauge(0.0f, 0.0f, 1.0f, 1.0f, fragment, config);
                                            break;
                                        default:
                                            throw new IllegalArgumentException("Unknown parameter type");
                                    }

                                    node.gauge = gauge;
                                }

                                // Storing by name replaces any earlier frame with the same name.
                                frames.put(node.name, node);
                            }
                        }

                        break;
                }

                parser.next();
            }

            // Without a "ROOT" entry no node's parent matches, the weight sum stays zero and
            // nothing is laid out.
            layoutChildren((GaugeNode) frames.get("ROOT"), frames);

        } catch (XmlPullParserException e) {
            // Parse and I/O errors both surface as IllegalArgumentException with the same message.
            throw new IllegalArgumentException("Wrong xml file");
        } catch (IOException e) {
            throw new IllegalArgumentException("Wrong xml file");
        } finally {
            parser.close();
        }


        // Runs after layout, so every node has its final bounds before root receives it.
        for (Object object : frames.values()) {

            GaugeNode node = (GaugeNode) object;

            // Only nodes whose built entity has children are attached to root.
            if (node.buildNode().getChildCount() > 0)
                root.attachChild(node.buildNode());
        }
    }

    /**
     * Sums the weights of the direct children of root, then gives each child a slice of root's
     * bounds along its axis. Height 300 with weights 1 and 2 gives modifier 100, so the children
     * span 0 to 100 and 100 to 300. Both operands are ints, so height 100 with the same weights
     * gives modifier 33 and slices of 33 and 66.
     */
    private void layoutChildren(GaugeNode root, Map frames) {
        int sumWeight = 0;

        for (Object object : frames.values()) {
            GaugeNode node = (GaugeNode) object;

            if ((node.parent == null) || (!node.parent.equals(root)))
                continue;

            sumWeight += node.weight;
        }

        // With no weighted children the recursion stops here, as it does for leaves.
        if (sumWeight <= 0)
            return;

        float modifier = 0;
        float offset = 0;

        // Vertical parents stack children top to bottom; others place them left to right. The
        // cross axis takes the parent's full extent.
        if (root.vertical) {
            modifier = (root.bounds.height() / sumWeight);
            offset += root.bounds.top;
        } else {
            modifier = (root.bounds.width() / sumWeight);
            offset += root.bounds.left;
        }

        // Children are placed in the map's iteration order. For the LinkedHashMap from
        // DashboardLoaderInstance, that is XML order.
        for (Object object : frames.values()) {
            GaugeNode node = (GaugeNode) object;

            if ((node.parent == null) || (!node.parent.equals(root)))
                continue;

            if (root.vertical)
                node.layout(new Rect(node.parent.bounds.left, (int) offset, node.parent.bounds.right, (int) (offset + node.weight * modifier)));
            else
                node.layout(new Rect((int) offset, node.parent.bounds.top, (int) (offset + node.weight * modifier), node.parent.bounds.bottom));

            // The truncated size is added, so the next child starts where this one ended.
            offset += (int) (modifier * node.weight);

            // Depth-first, so each child's own children are laid out right after it gets its
            // bounds.
            layoutChildren(node, frames);
        }
    }

    /**
     * parameter is a frame name. The call returns quietly when the map is empty, the name is
     * unknown or the frame has no gauge.
     */
    public final void updateValue(float value, String parameter) {

        if ((frames.isEmpty()) || (frames.get(parameter) == null))
            return;

        GaugeNode node = (GaugeNode) frames.get(parameter);

        if (node.gauge != null)
            node.gauge.applyValue(value);
    }
}
