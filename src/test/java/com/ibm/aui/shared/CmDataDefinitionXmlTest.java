/*
 * Tests the XML form of a data definition. The first test writes the order.xml definition into a
 * temporary file, reads it, changes it, serializes it back to the same file and reads it a third
 * time, comparing values and then the XML text of both definitions. The second test expects
 * unknown tags, taken names and a misplaced ROW to be refused when read, and serialize to fail
 * when there is no file.
 */
package com.ibm.aui.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The XML form: a changed definition written back reads in as the same definition.
 */
public class CmDataDefinitionXmlTest
{
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    private static String xml(CmDataDefinition dd) throws IOException
    {
        StringWriter w = new StringWriter();
        dd.writeXML(w);
        return w.toString();
    }

    /**
     * Each call creates a new file in the rule's folder, which is removed after the test; the text
     * is written as UTF-8.
     */
    private String file(String content) throws IOException
    {
        File file = m_folder.newFile();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    @Test
    public void aChangedDefinitionSerializedReadsBackTheSame() throws Exception
    {
        String path = file(xml(CmDataDefinitionTest.order()));
        CmDataDefinition dd = new CmDataDefinition(path);
        DataElement name = dd.getElement("Order.Name");
        // The value holds an ampersand, quotes, angle brackets, a newline and a tab, so it only
        // reads back equal if writing escapes all of them.
        String tricky = "Bob & \"Co\" <2>\nline\t2";
        dd.setValue(name, tricky);
        DataElement added = dd.createStringElementAfter(dd.getElement("Order.Page"), name, "Order.Added");
        dd.setCaptionText(added, "%Added");
        dd.setCaptionTextForState(added, "OPENED", "Opened & more");
        dd.setStyleProperty(added, "SIZE", "5,1");
        dd.getRendererProperties().put("Order.Added.ELEMENTRENDERER", new Object());
        // serialize writes to the path the definition was read from, which is what the reads below
        // open.
        dd.serialize();

        CmDataDefinition again = new CmDataDefinition(path);
        assertEquals(tricky, again.getValue(again.getElement("Order.Name")));
        assertSame(again.getElement("Order.Added"), again.getChildElements(again.getElement("Order.Page"))[1]);
        assertEquals("%Added", again.getCaptionText(again.getElement("Order.Added")));
        assertEquals("help/order", again.getRendererProperty("@HelpRoot"));
        assertNull(again.getRendererProperty("Order.Added.ELEMENTRENDERER"));
        // Both definitions giving the same text shows that nothing is lost or added by one more
        // write and read.
        assertEquals(xml(dd), xml(again));
    }

    @Test
    public void readingRefusesUnknownTagsAndTakenNamesAndSerializeNeedsAFile() throws Exception
    {
        assertThrows(DataException.class, () -> new CmDataDefinition(file("<DATA-GROUP NAME='P'><FIELD NAME='A'/></DATA-GROUP>")));
        assertThrows(DataException.class, () -> new CmDataDefinition(file("<DATA-GROUP NAME='P'><STRING NAME='A'/><DATE NAME='A'/></DATA-GROUP>")));
        assertThrows(DataException.class, () -> new CmDataDefinition(file("<DATA-GROUP NAME='P'><ROW/></DATA-GROUP>")));
        CmDataDefinition dd = CmDataDefinitionTest.order();
        // A definition built from a root element has no file to write to, so serialize throws
        // IOException.
        assertThrows(IOException.class, () -> new CmDataDefinition((CmDataGroupElement)dd.getRootElement()).serialize());
    }
}
