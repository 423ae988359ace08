/*
 * Reads the XML resource R.xml.out with a pull parser into a list of ParamEntry objects, each
 * holding the ParamSpec values of the Field tags inside it. loadParameters clears the list, walks
 * the events one by one and builds an entry on a Parameter start tag. It adds a spec for each
 * Field and appends the entry on the Parameter end tag. The context field must be set before
 * loading; resource references in attribute values are resolved through ResourceUtils.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.norvotro.R;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ParameterLoader {
	public List parameters = new LinkedList();
	protected Context context;
	
	public final void loadParameters() {
		// try-with-resources closes the parser; parse and I/O errors are only printed, leaving
		// whatever entries were already added.
		try (XmlResourceParser parser = context.getResources().getXml(R.xml.out)) {
			ParamEntry paramEntry = null;
		parameters.clear();
		int attrCount;
		while (parser.getEventType() != XmlPullParser.END_DOCUMENT)
		{
			switch (parser.getEventType()) {
			case XmlPullParser.START_TAG:
				String tag = parser.getName();
				
				if (tag.equals("Preference")) {
					// A Preference tag is accepted only while the list is still empty; otherwise
					// an IllegalArgumentException is thrown.
					if (this.parameters.size() != 0)
						throw new IllegalArgumentException("Pages adapter is non empty, probably nested Parameter element");
				} 
				else if (tag.equals("Parameter"))
				{
					attrCount = parser.getAttributeCount();
					if (attrCount > 0) {
						String entryName = null, reference = null;
						for (int i = 0; i != attrCount; ++i)
						{
							String name = parser.getAttributeName(i);
							String value = parser.getAttributeValue(i);
							// aapt sorts the attributes, so both are collected first and the
							// entry is built once the tag has been read.
							if (name.equals("name")) {
								entryName = value;
							} else if (name.equals("enable_reference_name")) {
								reference = value;
							}
						}
						// A Parameter without a name attribute creates no new entry.
						if (entryName != null) {
							paramEntry = new ParamEntry();
							paramEntry.name = entryName;
							paramEntry.position = ResourceUtils.parseResourceId(reference);
						}
					}
					
				} 
				else if (tag.equals("Field")) {
					attrCount = parser.getAttributeCount();
					List list = null;
					// Attributes that are absent leave their value at 0 and enabled at true; the
					// list is set only when the name attribute is an array reference.
					float value = 0, maxValue = 0, minValue = 0, stepValue = 0;
					boolean enabled = true;
					if (attrCount > 0) {
						for (int i = 0; i != attrCount; ++i)
						{
							String name = parser.getAttributeName(i);
							String value1 = parser.getAttributeValue(i);
							
							if (name.equals("name")) {
								if (ResourceUtils.isArrayRef(value1))
									list = ResourceUtils.resolveStringArray(this.context, value1);
								else
									list = null;
							}
							 else if (name.equals("value")) {
									if (ResourceUtils.isResourceRef(value1))
										value1 = ResourceUtils.resolveString(this.context, value1);
									// A value that is not a number after resolution makes
									// Float.valueOf throw NumberFormatException, which is not
									// caught here.
									value = Float.valueOf(value1);
								}
							else if (name.equals("minValue")) {
								if (ResourceUtils.isResourceRef(value1))
									value1 = ResourceUtils.resolveString(this.context, value1);
								minValue = Float.valueOf(value1);
							} 
							else if (name.equals("maxValue")) {
								if (ResourceUtils.isResourceRef(value1))
									value1 = ResourceUtils.resolveString(this.context, value1);
								maxValue = Float.valueOf(value1);
							} 
							else if (name.equals("stepValue")) {
								if (ResourceUtils.isResourceRef(value1))
									value1 = ResourceUtils.resolveString(this.context, value1);
								stepValue = Float.valueOf(value1);
							} 
							else if (name.equals("enabled")) {
								enabled = Boolean.parseBoolean(value1);
							} 
						}
					}
					
					// A Field must come after a named Parameter, since it is added to the current
					// paramEntry.
					paramEntry.entries.add(new ParamSpec(value, minValue, maxValue, stepValue, enabled, list));
				} 
				
				break;
			// An entry is published only when its Parameter closes.
			case XmlPullParser.END_TAG:
				tag = parser.getName();
				if (tag.equals("Parameter")) {
					if (paramEntry != null) {
						this.parameters.add(paramEntry);
					}
				}
				break;
			}

			// Advancing only at the end lets the switch read the current event first, including
			// the initial START_DOCUMENT.
			parser.next();
		}
		
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
