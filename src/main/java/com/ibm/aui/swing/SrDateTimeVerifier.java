/*
 * Validates the text of a date or time field against its data element whenever Swing asks the
 * component to give up focus. Hidden, disabled or unrooted components pass without any check.
 * Otherwise the value is read through the renderer's data definition and checked in this order:
 * required but blank, a match in the valid-value list, a parse as a date or time, and the earliest
 * and latest bounds. A failure shows an error through SrStringVerifier.putUpError and returns
 * false. A success passes the new and old values to the renderer's change listeners, and their
 * result becomes the answer.
 */
package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmDataTags;
import com.ibm.aui.shared.CmDateTimeElement;
import com.ibm.aui.shared.CmValidValueElement;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

public class SrDateTimeVerifier extends InputVerifier {

	/**
	 * The element being checked. It is cast to CmDataItemElement, and to CmDateTimeElement for the
	 * range checks, and setDataElement lets one verifier be pointed at another element.
	 */
	CmDataElement m_wde;

	Renderer m_renderer;

	/**
	 * Set only while verifyForce runs, so that verify skips the early return for items whose
	 * notification is not complete.
	 */
	boolean m_force = false;


	public SrDateTimeVerifier(CmDataElement wde, Renderer renderer) {
		m_wde = wde;
		m_renderer = renderer;
	}

	public void setDataElement(CmDataElement wde) {
		m_wde = wde;
	}

	public boolean verifyForce(JComponent comp) {

		m_force = true;
		boolean result = verify(comp);
		m_force = false;
		return result;
	}

	public boolean verify(JComponent comp) {
		
        String oldValue = null;
        String data = null;
        
		// A field inside a hidden ancestor is accepted unchecked, so it never blocks focus from
		// leaving.
		if (SrStringVerifier.anyParentNotVisible(comp)) {
			return true;
		}
        
        if (!comp.isEnabled()) {
        	return true;
        }

		SrComponentDescriptor cd =
			(SrComponentDescriptor) m_wde.getUserObject();
			// Clears the container's error flag first, so a flag left by an earlier failed check
			// does not remain when this check passes.
			if(cd.m_componentContainer != null && 
                cd.m_componentContainer instanceof ISrStatus)
                   ((ISrStatus) cd.m_componentContainer ).setError(false);        

		// value currently stored in the element
        if(m_wde.isOfType(200))
		  oldValue = ((CmDataItemElement) m_wde).getValue();

		if (comp != null) {
			if (comp.getRootPane() == null) {
				return true;
			}
		}
		
		// A DataException is ignored and leaves data null, which the code below treats as blank.
		try{
		    data = m_renderer.getDataDefinition().getValue(m_wde);
		    
		}
		catch(DataException e){
		}

		// Unless forced, an item whose notification is not complete skips every check and goes
		// straight to the change listeners.
		if ((!m_force) && 
            (m_wde instanceof CmDataItemElement) && 
           (!((CmDataItemElement) m_wde).isNotifyComplete())
           ) {
           
            return ((SrSwingRenderer)m_renderer).callRendererChangeListeners((CmDataItemElement)m_wde,data,oldValue);
       }

        //check for null caption
        boolean isNullCaption = false;
        String caption = m_wde.getCaptionText();
        // Records whether the caption was missing before the error paths replace it with the
        // entered text or a formatted date.
        if(caption == null) isNullCaption = true;

        
		if (((CmDataItemElement) m_wde).isMandatory()) {
			//check for non-blank    
			if (data == null || data.trim().equals("")) {
				SrStringVerifier.putUpError(
                   caption,
					SrSystemResourceFinder.format("nonblankrequired"),
					comp,
					cd,
           	        m_renderer,
                   isNullCaption);

				return false;
			}

		}
		
		//a valid value skips the format and range checks
        if (m_wde instanceof CmDateTimeElement) {
			CmValidValueElement[] valids =
				((CmDateTimeElement) m_wde).getValidValues();
			if (valids != null) {
				// Matches are exact string comparisons with the raw entered text, and valid values
				// whose value is null are skipped.
				for (int i = 0; i < valids.length; i++) {
					if (valids[i].getValue() != null && valids[i].getValue().equals(data)){
                        return ((SrSwingRenderer)m_renderer).callRendererChangeListeners((CmDataItemElement)m_wde,data,oldValue);
                    }
				}
			}
		}
        
        //start real checking
        
        if ((data == null) || data.trim().equals("")) {
            // A blank value that is not required is accepted without parsing.
            return ((SrSwingRenderer)m_renderer).callRendererChangeListeners((CmDataItemElement)m_wde,data,oldValue);
        }

		CmDateTimeElement ds = (CmDateTimeElement) m_wde;
		String sEarliest = ds.getEarliest();
		String sLatest = ds.getLatest();

		Date inputDate = null;

		Calendar inputCal = null;
		Calendar earliestCal = null;
		Calendar latestCal = null;

		// The tag is compared without regard to case, and any other tag is handled as a time.
		if (ds.getTagName().equalsIgnoreCase("DATE")) {
			try {
				inputDate = SrUtility.parseDate(data);
				inputCal = Calendar.getInstance();
				inputCal.setTime(inputDate);
			}
			catch (Exception e) {
				String parms[] = { data };
                if(caption == null) caption = data;
				SrStringVerifier.putUpError(
					caption,
					SrSystemResourceFinder.format("datemisformatted", parms),
					comp,
					cd,
                    m_renderer,
                    isNullCaption);
				return false;
			}

			if ((sEarliest != null) && !sEarliest.equals("")) {
				earliestCal =
					SrUtility.getCalendarForDateElementValue(sEarliest);
			}
			if ((sLatest != null) && !sLatest.equals("")) {
				latestCal = SrUtility.getCalendarForDateElementValue(sLatest);
			}

		}
		else {
			try {
				inputDate = SrUtility.parseTime(data);
				// setTime replaces the whole instant, so the constructor fields only choose a
				// Gregorian calendar.
				inputCal = new GregorianCalendar(0, 0, 0, 0, 0, 0);
				inputCal.setTime(inputDate);
			}
			catch (Exception e) {
				String parms[] = { data };
                if(caption == null) caption = data;
                
				SrStringVerifier.putUpError(
					caption,
					SrSystemResourceFinder.format("timemisformatted", parms),
					comp,
					cd,
                    m_renderer,    
                    isNullCaption);
				return false;
			}
			// A null or empty bound leaves its calendar null, which means no limit on that side.
			if ((sEarliest != null) && !sEarliest.equals("")) {
				earliestCal =
					SrUtility.getCalendarForTimeElementValue(sEarliest);

			}
			if ((sLatest != null) && !sLatest.equals("")) {
				latestCal = SrUtility.getCalendarForTimeElementValue(sLatest);

			}

		}
		//valid format, inputDate is set
		/*
		 * validate in range
		 */
		if ((latestCal != null && inputCal.after(latestCal))
             || (earliestCal != null && inputCal.before(earliestCal))) {

			// The date or time format is picked by tag again, so the message shows the input and
			// the bounds in the same style.
			DateFormat df = null;
			if (ds.getTagName().equalsIgnoreCase("DATE")) {
				df = DateFormat.getDateInstance();
			}
			else {
				df = DateFormat.getTimeInstance();
			}
			// When both bounds exist, the message lists both whichever one failed, using three
			// parameters: input, earliest and latest.
			if (earliestCal != null && latestCal != null) {

				String parms[] =
					{
						df.format(inputCal.getTime()),
						df.format(earliestCal.getTime()),
						df.format(latestCal.getTime())};
                if(caption == null) caption = parms[0];
				SrStringVerifier.putUpError(
					caption,
					SrSystemResourceFinder.format(
						"dateoutofrangeboth",
						parms),
					comp,
					cd,
                    m_renderer,
                    isNullCaption);
				return false;
			}
			else if (earliestCal != null) {

				String parms[] = { df.format(inputCal.getTime()), df.format(earliestCal.getTime())};
                
                if(caption == null) caption = parms[0];
                
				SrStringVerifier.putUpError(
					caption , 
					SrSystemResourceFinder.format(
						"dateoutofrangeearly",
						parms),
					comp,
					cd,
                    m_renderer,
                    isNullCaption);
				return false;
			}
			else {

				// Only the latest bound can be set here, since at least one bound failed and earliestCal
				// is null.
				String parms[] = { df.format(inputCal.getTime()), df.format(latestCal.getTime())};
                if(caption == null) caption = parms[0];

                SrStringVerifier.putUpError(
					caption,
					SrSystemResourceFinder.format(
						"dateoutofrangelate",
						parms),
					comp,
					cd,
                    m_renderer,
                    isNullCaption);
				return false;
			}

		}
		else {
			// For the two tags at these table positions, the accepted value is converted by
			// SrUtility before listeners see it, and on a DataException the unconverted text is
			// passed on.
			if (this.m_wde.getTagName().equalsIgnoreCase(
				CmDataTags
					.AUIMLTags[27])
				|| this.m_wde.getTagName().equalsIgnoreCase(
					CmDataTags
						.AUIMLTags[28])) {
				try {
					data =
						SrUtility.getAUIMLDateTimeFormatForElementValue(
							m_wde,
							data);
				}
				catch (com.ibm.aui.DataException e) {
				}
			}
			return ((SrSwingRenderer)m_renderer).callRendererChangeListeners((CmDataItemElement)m_wde,data,oldValue);
		}
	}

    private static String getCopyright() {
        return "(C)Copyright Sample Vendor 2000, 2001, 2002";
    }

}
