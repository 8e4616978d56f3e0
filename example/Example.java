import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.swing.SrMultiPanelRenderer;

import java.util.Locale;

/**
 * The README example: renders the panel of an XML definition, prints each action the user takes
 * with the values the model then holds, and exits on OK or Cancel.
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        CmDataDefinition dd = new CmDataDefinition(args.length > 0 ? args[0] : "example/panel.xml");
        final SrMultiPanelRenderer renderer = new SrMultiPanelRenderer(dd, "Order", Locale.getDefault(), null);
        renderer.addRendererActionListener(e -> {
            System.out.println(e.getActionCommand() + " " + e.getElement().getName());
            printValues((CmElement)dd.getRootElement());
            if (e.getActionCommand().equals(RendererActionEvent.COMPLETE) || e.getActionCommand().equals(RendererActionEvent.CANCEL))
            {
                renderer.dispose();
                System.exit(0);
            }
        });
        renderer.invoke();
    }

    private static void printValues(CmElement el)
    {
        if (el instanceof CmDataItemElement && !el.getTagName().equals("ACTION"))
            System.out.println("  " + el.getName() + " = " + ((CmDataItemElement)el).getValue());
        CmElement[] children = el.getChildElements();
        for (int i = 0; i < children.length; i++)
            printValues(children[i]);
    }
}
