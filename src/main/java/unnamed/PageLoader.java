/*
 * Builds settings pages from an XML resource. Each Page element becomes a ParamGroup in pages, and
 * each Parameter element becomes a typed Parameter added to the group of the most recent Page.
 * Attribute values may be resource references resolved through ResourceUtils, or literal text.
 * Version attributes drop any page or parameter whose range does not include 0. The loader
 * registers itself as the listener of every parameter it creates, and subclasses supply
 * onParameterChanged and refreshPages. findParameter and ValueUpdater later walk pages, and
 * ValueUpdater also reads parameterSet.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.norvotro.R;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class PageLoader implements ParamListener {
    /**
     * Reads the XML resource and resolves string and array references; it must be set before
     * loadPages.
     */
    public Context context;
    /**
     * Raw list of ParamGroup objects. loadPages clears and refills it, so it must already exist
     * when loadPages runs.
     */
    public ArrayList pages;
    /**
     * ValueUpdater reads its entries when a list selection reconfigures linked float parameters;
     * loadPages never sets it.
     */
    public ParameterLoader parameterSet;

    public abstract void onParameterChanged(Parameter p);

    public abstract void refreshPages();

    public final ParameterLoader getParameterSet() {
        return parameterSet;
    }

    public final ArrayList getPages() {
        return pages;
    }

    /**
     * Walks the parser one event at a time and acts only on start tags. End tags and text are
     * ignored, so nesting is not tracked and a Parameter belongs to whichever Page started last.
     * IllegalArgumentException and NumberFormatException from bad attributes are not caught here;
     * they reach the caller and leave pages partly filled.
     */
    public final void loadPages(int xmlResId) {
        try (XmlResourceParser xmlResourceParser = context.getResources().getXml(xmlResId)) {
            ParamGroup pageGroup = null;
            // Clearing first makes a repeated call replace the pages instead of appending to them.
            pages.clear();
            while (xmlResourceParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                switch (xmlResourceParser.getEventType()) {
                    case XmlPullParser.START_TAG:
                        String Name = xmlResourceParser.getName();
                        // A Preference element only serves as a check: it fails when pages already
                        // holds groups, which happens if it appears after a Page.
                        if (Name.equals("Preference")) {
                            if (pages.size() != 0) {
                                throw new IllegalArgumentException("Pages adapter is non empty, probably nested Parameter element");
                            }
                        }
                        else if (Name.equals("Page")) {
                            // A version bound that is left out stays 0, which passes the range
                            // test below.
                            int pageMinVersion = 0;
                            int pageMaxVersion = 0;
                            int attributeCount = xmlResourceParser.getAttributeCount();
                            // A Page without attributes creates no group and is not added, so its
                            // Parameter elements go to the previous Page's group.
                            if (attributeCount > 0) {
                                for (int attrIndex = 0; attrIndex != attributeCount; attrIndex++) {
                                    String attr_name = xmlResourceParser.getAttributeName(attrIndex);
                                    String attr_value = xmlResourceParser.getAttributeValue(attrIndex);
                                    if (attr_name.equals("name")) {
                                        if (ResourceUtils.isResourceRef(attr_value)) {
                                            // The group id is the parsed resource id of the name
                                            // reference, and its params list starts empty.
                                            pageGroup = new ParamGroup(ResourceUtils.parseResourceId(attr_value));
                                            pageGroup.params = new ArrayList<Parameter>();
                                        } else {
                                            throw new IllegalArgumentException("Page name must be a string reference");
                                        }
                                    } else if (attr_name.equals("minVersion")) {
                                        pageMinVersion = Integer.parseInt(attr_value);
                                    } else if (attr_name.equals("maxVersion")) {
                                        pageMaxVersion = Integer.parseInt(attr_value);
                                    }
                                }
                                // The page is kept only if its range covers 0. minVersion 1 drops
                                // it, as does maxVersion -1, while omitting both keeps it. A
                                // dropped page still becomes pageGroup, so its parameters are
                                // added to a group that is not in pages.
                                if (pageMinVersion <= 0 && pageMaxVersion >= 0) {
                                    pages.add(pageGroup);
                                }
                            }
                            break;
                        } else if (Name.equals("Parameter")) {
                            // Attributes are first gathered into locals because the subclass and
                            // its constructor arguments depend on type, which may come in any
                            // position.
                            int attributeCount = xmlResourceParser.getAttributeCount();
                            String name = null;
                            String summary = null;
                            String units = null;
                            int type = 0;
                            String value = null;
                            int min_version = 0;
                            int max_version = 0;
                            List str_value = null;
                            String minValue = null, maxValue = null ,stepValue = null ,index = null;
                            String format = null;
                            String enable_reference_name = null;
                            String disable_reference_name = null;
                            String parameter_reference_name = null;
                            boolean disabled_on_one_version_device = false;
                            // enabled defaults to true. An enabled attribute goes through
                            // Boolean.parseBoolean, so only the text true, in any case, keeps it
                            // on.
                            boolean enabled = true;
                            // A Parameter element with no attributes is skipped entirely, since it
                            // has neither a name nor a type.
                            if (attributeCount > 0) {
                                int minVersion = 0;
                                int maxVersion = 0;
                                for (int attrIndex = 0; attrIndex != attributeCount; attrIndex++) {
                                    String attr_name = xmlResourceParser.getAttributeName(attrIndex);
                                    String attr_value = xmlResourceParser.getAttributeValue(attrIndex);
                                    if (attr_name.equals("name")) {
                                        if (ResourceUtils.isResourceRef(attr_value)) {
                                            // The name stays unresolved here. It is resolved to
                                            // the caption text when the parameter is built, and
                                            // parsed to an id for its index.
                                            name = attr_value;
                                        } else {
                                            throw new IllegalArgumentException("Parameter name must be a string reference");
                                        }
                                    } else if (attr_name.equals("summary")) {
                                        // Summary, units, value, the limits, step, format and
                                        // index all accept either a reference, resolved to its
                                        // string now, or literal text used as is.
                                        if (ResourceUtils.isResourceRef(attr_value)) {
                                            summary = ResourceUtils.resolveString(context, attr_value);
                                        } else {
                                            summary = attr_value;
                                        }
                                    } else if (attr_name.equals("units")) {
                                        if (ResourceUtils.isResourceRef(attr_value)) {
                                            units = ResourceUtils.resolveString(context, attr_value);
                                        } else {
                                            units = attr_value;
                                        }
                                    } else if (attr_name.equals("type")) {
                                        if (ResourceUtils.isResourceRef(attr_value)) {
                                            // The type id is compared below with the parameter_*
                                            // ids of R.id.
                                            type = ResourceUtils.parseResourceId(attr_value);
                                        } else {
                                            throw new IllegalArgumentException("Parameter type must be a reference");
                                        }
                                    } else if (attr_name.equals("value")) {
                                        if (ResourceUtils.isResourceRef(attr_value)) {
                                            value = ResourceUtils.resolveString(context, attr_value);
                                        } else {
                                            value = attr_value;
                                        }
                                    } else if (attr_name.equals("minVersion")) {
                                        min_version = Integer.parseInt(attr_value);
                                    } else if (attr_name.equals("maxVersion")) {
                                        max_version = Integer.parseInt(attr_value);
                                    } else if (attr_name.equals("str_value")) {
                                        // str_value takes only an array reference; any other value
                                        // leaves the option list null.
                                        if (ResourceUtils.isArrayRef(attr_value)) {
                                            str_value = ResourceUtils.resolveStringArray(context, attr_value);
                                        } else {
                                            str_value = null;
                                        }
                                    } else if (attr_name.equals("minValue")) {
                                        if (ResourceUtils.isResourceRef(attr_value)) {
                                            minValue = ResourceUtils.resolveString(context, attr_value);
                                        } else {
                                            minValue = attr_value;
                                        }
                                    } else if (attr_name.equals("maxValue")) {
                                        if (ResourceUtils.isResourceRef(attr_value)) {
                                            maxValue = ResourceUtils.resolveString(context, attr_value);
                                        } else {
                                            maxValue = attr_value;
                                        }
                                    } else if (attr_name.equals("stepValue")) {
                                        if (ResourceUtils.isResourceRef(attr_value)) {
                                            stepValue = ResourceUtils.resolveString(context, attr_value);
                                        } else {
                                            stepValue = attr_value;
                                        }
                                    } else if (attr_name.equals("format")) {
                                        if (ResourceUtils.isResourceRef(attr_value)) {
                                            format = ResourceUtils.resolveString(context, attr_value);
                                        } else {
                                            format = attr_value;
                                        }
                                    } else if (attr_name.equals("index")) {
                                        if (ResourceUtils.isResourceRef(attr_value)) {
                                            index = ResourceUtils.resolveString(context, attr_value);
                                        } else {
                                            index = attr_value;
                                        }
                                    } else if (attr_name.equals("minVersion")) {
                                        minVersion = Integer.parseInt(attr_value);
                                    } else if (attr_name.equals("maxVersion")) {
                                        maxVersion = Integer.parseInt(attr_value);
                                    } else if (attr_name.equals("enabled")) {
                                        enabled = Boolean.parseBoolean(attr_value);
                                    } else if (attr_name.equals("enable_reference_name")) {
                                        // The three reference names are stored raw and are
                                        // resolved later, and only if the parameter passes the
                                        // version filter.
                                        enable_reference_name = attr_value;
                                    } else if (attr_name.equals("disable_reference_name")) {
                                        disable_reference_name = attr_value;
                                    } else if (attr_name.equals("parameter_reference_name")) {
                                        parameter_reference_name = attr_value;
                                    } else if (attr_name.equals("disabled_on_one_version_maya")) {
                                        disabled_on_one_version_device = Boolean.parseBoolean(attr_value);
                                    }
                                }
                                // This check runs after all attributes are read, so attribute
                                // order does not matter. A missing name or type, or an empty name,
                                // aborts the whole load.
                                if (name == null || type == 0 || TextUtils.isEmpty(name)) {
                                    throw new IllegalArgumentException("Parameter element is invalid");
                                }
                                Parameter parameter;
                                // The parameter is built before the version filter, so a parameter
                                // that would be filtered out still throws on bad attributes.
                                switch (type) {
                                    case R.id.parameter_string:
                                        parameter = new StringParameter(context, ResourceUtils.resolveString(context, name), summary, enabled);
                                        break;
                                    case R.id.parameter_integer:
                                        try {
                                            parameter = new ShortParameter(context, ResourceUtils.resolveString(context, name), summary, units, value, minValue, maxValue, stepValue, enabled);
                                            break;
                                        } catch (ParseException e) {
                                            throw new IllegalArgumentException("Wrong integer parameter attributes");
                                        }
                                    case R.id.parameter_float:
                                        try {
                                            FloatParameter parameter_float = new FloatParameter(context, ResourceUtils.resolveString(context, name), summary, units, value, minValue, maxValue, stepValue, enabled);
                                            // Without a format attribute, the float keeps whatever
                                            // format its constructor set.
                                            if (format != null) {
                                                parameter_float.format = format;
                                            }
                                            parameter = parameter_float;
                                            break;
                                        } catch (ParseException e) {
                                            throw new IllegalArgumentException("Wrong integer parameter attributes");
                                        }
                                    case R.id.parameter_boolean:
                                        parameter = new BooleanParameter(context, ResourceUtils.resolveString(context, name), summary, value, enabled);
                                        break;
                                    case R.id.parameter_label:
                                        parameter = new LabelParameter(context, ResourceUtils.resolveString(context, name), summary);
                                        break;
                                    case R.id.parameter_spinner:
                                        try {
                                            parameter = new ListParameter(context, ResourceUtils.resolveString(context, name), summary, str_value, index, enabled);
                                            break;
                                        } catch (ParseException e) {
                                            throw new IllegalArgumentException("Wrong spinner parameter attributes");
                                        }
                                    // Any type id other than the six handled above aborts the
                                    // load.
                                    default:
                                        throw new IllegalArgumentException("Unknown parameter type");
                                }
                                if (minVersion <= 0 && maxVersion >= 0) {
                                    // Same 0-in-range test as for pages, using this element's
                                    // minVersion and maxVersion. maxVersion 2 keeps the parameter,
                                    // minVersion 3 drops it, and a dropped parameter is never
                                    // added to any group.
                                    if (min_version <= 0 && max_version >= 0) {
                                        // index is the numeric resource id of the name, which
                                        // ValueUpdater matches against other parameters'
                                        // enableReferenceId. order records the group id of the
                                        // owning page.
                                        parameter.index = ResourceUtils.parseResourceId(name);
                                        parameter.order = pageGroup.groupId;
                                        // groupName takes the resolved text of
                                        // enable_reference_name when it is a reference, otherwise
                                        // the raw attribute, and null when the attribute is
                                        // absent.
                                        String groupName = enable_reference_name;
                                        if (ResourceUtils.isResourceRef(enable_reference_name)) {
                                            groupName = ResourceUtils.resolveString(context, enable_reference_name);
                                        }
                                        parameter.groupName = groupName;
                                        // enableReferenceId holds the resource id of the enabling
                                        // parameter, and ValueUpdater matches it against a
                                        // controller's index. A plain-text enable_reference_name
                                        // ends up both as groupName and as the input to
                                        // parseResourceId.
                                        parameter.enableReferenceId = ResourceUtils.parseResourceId(enable_reference_name);
                                        String unit = disable_reference_name;
                                        if (ResourceUtils.isResourceRef(disable_reference_name)) {
                                            unit = ResourceUtils.resolveString(context, disable_reference_name);
                                        }
                                        parameter.unit = unit;
                                        // disableReferenceId likewise holds the resource id of
                                        // disable_reference_name, while unit holds its resolved
                                        // text.
                                        parameter.disableReferenceId = ResourceUtils.parseResourceId(disable_reference_name);
                                        // propertyName keeps the raw attribute text and is never
                                        // resolved.
                                        parameter.propertyName = parameter_reference_name;
                                        // Registers this loader as the parameter's ParamListener.
                                        parameter.setListener(this);
                                        parameter.disabledOnOneVersionDevice = disabled_on_one_version_device;
                                        // A group's params list is created with its page, so a
                                        // page whose parameters were all filtered out has an
                                        // empty list.
                                        pageGroup.params.add(parameter);
                                    }
                                }
                            }
                            break;
                        }
                        break;
                    default:
                        break;
                }
                // next is called after every event, including the START_DOCUMENT the parser begins
                // on, until END_DOCUMENT ends the loop.
                xmlResourceParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks every parameter on every page by caption without stopping early, so the last match
     * wins when captions repeat. It returns null when nothing matches or fieldName is null.
     */
    public final Parameter findParameter(String fieldName) {
        Parameter uiParam = null;
        Iterator pageIt = pages.iterator();
        while (pageIt.hasNext()) {
            Iterator paramIt = ((ParamGroup) pageIt.next()).params.iterator();
            while (paramIt.hasNext()) {
                Parameter argItem = (Parameter) paramIt.next();
                if (argItem.caption.equals(fieldName)) {
                    uiParam = argItem;
                }
            }
        }
        return uiParam;
    }
}
