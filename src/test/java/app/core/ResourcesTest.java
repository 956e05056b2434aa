/*
 * Covers ComponentHolder roles that read app resources and package data: looking up strings by
 * name, finding registrar classes in service meta-data, and parsing constraint sets from XML. It
 * relies on Robolectric's shadow package manager and on the test resources R.xml.constraints and
 * R.xml.loose_section.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import components.RegistrarEntry;
import constraint.ConstraintEntry;
import constraint.ConstraintGroup;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void findsStringsInTheLibraryPackage() {
        ComponentHolder strings = new ComponentHolder(context, 2);
        assertEquals("Component Holder", strings.getResourceString("app_name"));
        // An unknown name gives null rather than an exception.
        assertNull(strings.getResourceString("no_such_string"));
    }

    @Test
    public void discoversRegistrarsFromServiceMetaData() {
        String registrar = "com.google.firebase.components.ComponentRegistrar";
        ServiceInfo service = new ServiceInfo();
        service.packageName = context.getPackageName();
        service.name = Service.class.getName();
        service.metaData = new Bundle();
        // Only entries whose value equals the registrar string are found, each named by the part
        // of the key after the prefix; a.Other has another value and is skipped.
        service.metaData.putString("com.google.firebase.components:a.FirstRegistrar", registrar);
        service.metaData.putString("com.google.firebase.components:a.Other", "something else");
        service.metaData.putString("com.google.firebase.components:b.SecondRegistrar", registrar);
        shadowOf(context.getPackageManager()).addOrUpdateService(service);
        List<String> names = new ArrayList<>();
        for (Object entry : new ComponentHolder(context, 0, new TargetHolder(Service.class)).discoverRegistrars()) {
            names.add(((RegistrarEntry) entry).name);
        }
        // Sorting removes any dependence on meta-data order.
        names.sort(null);
        assertEquals(Arrays.asList("a.FirstRegistrar", "b.SecondRegistrar"), names);
        // A target class with no registered service gives an empty list.
        assertTrue(new ComponentHolder(context, 0, new TargetHolder(String.class)).discoverRegistrars().isEmpty());
    }

    private SparseArray parseSet(int xml) throws Exception {
        XmlResourceParser parser = context.getResources().getXml(xml);
        // Skips ahead to the first start tag, so parsing begins at the root element.
        while (parser.next() != XmlPullParser.START_TAG) {
        }
        SparseArray sets = new SparseArray();
        // Parsed groups are put into sets, keyed by their id.
        new ComponentHolder(null, 0, sets).parseConstraintSet(context, parser);
        return sets;
    }

    @Test
    public void parsesConstraintSets() throws Exception {
        ConstraintGroup group = (ConstraintGroup) parseSet(R.xml.constraints).get(R.id.set);
        ConstraintEntry title = group.constraints.get(R.id.title);
        assertEquals(R.id.title, title.viewId);
        // Each section keeps its attributes as strings; dimensions appear as dip text and custom
        // colors as hex text.
        assertEquals("10.0dip", title.layout.attributes.get("layout_width"));
        assertEquals("45.0", title.transform.attributes.get("rotation"));
        assertEquals("slow", title.motion.attributes.get("tag"));
        assertEquals(1, title.propertySet.attributes.size());
        assertEquals("#ff0000", title.customAttributes.get("textColor"));
        // Guideline and barrier elements set their own layout fields.
        assertTrue(group.constraints.get(R.id.guide).layout.isGuideline);
        assertEquals(1, group.constraints.get(R.id.barrier).layout.helperType);
        // The loose_section resource makes parsing throw a RuntimeException.
        assertThrows(RuntimeException.class, () -> parseSet(R.xml.loose_section));
    }
}
