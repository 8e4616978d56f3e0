/*
 * Turns elements of an abstract user-interface tree into Swing components by dispatching on each
 * element's tag name to a per-tag creator. Each creator is built on first use and then reused.
 * createComponent reads the SrComponentDescriptor already attached to the element as its user
 * object and lets the chosen creator fill it. It then applies display state, the
 * console-contribution hiding rule when the renderer's special mode is on, and component
 * orientation, and returns the descriptor's component. The other methods are shared helpers:
 * building caption components, applying SIZE, LOCATION and spinner styles, mapping CONTROL-TYPE
 * strings to constants, and static sizing checks over a group's logical children in an
 * SrGridBagLayout.
 */
package com.ibm.aui.swing;

import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmActionElement;
import com.ibm.aui.shared.CmAliasableDataElement;
import com.ibm.aui.shared.CmChoiceElement;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmEnumerationElement;
import com.ibm.aui.shared.CmGroupElement;
import com.ibm.aui.shared.CmItemEventElement;
import com.ibm.aui.shared.CmStringElement;
import com.ibm.aui.shared.CmTreeElement;
import com.ibm.spinner.Spinner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Creator fields are instance state, so one instance must be reused across elements to keep the
 * creators it has already built.
 */
public class SrAuiCreator {

    /**
     * When true, debug() prints to standard output; it is false by default and only debug() reads
     * it.
     */
    boolean m_showDebug = false;
    boolean m_showVisualDebug = false;

    static final int PROMOTED_TITLE = 0x01;

    /**
     * Passed to every creator and consulted for the default button, the mode flag, the
     * required-indicator mode, the help key handler and renderer properties.
     */
    SrSwingRenderer m_renderer;

    /**
     * Each creator field stays null until its tag is first seen in createComponent; the table
     * creator is shared by TABLE tags and TREETABLE trees.
     */
    SrAuiActionCreator m_actionCreator = null;

    SrAuiBooleanCreator m_booleanCreator = null;
    SrAuiChoiceCreator m_choiceCreator = null;
    SrAuiDateTimeCreator m_dateTimeCreator = null;
    SrAuiDataGroupCreator m_dataGroupCreator = null;
    SrAuiGroupCreator m_groupCreator = null;
    SrAuiImageCreator m_imageCreator = null;
    SrAuiNumberCreator m_numberCreator = null;
    SrAuiStringCreator m_stringCreator = null;
    SrAuiTableCreator m_tableCreator = null;
    SrAuiTreeCreator m_treeCreator = null;
    SrAuiAudioCreator m_audioCreator = null;
    SrAuiEnumCreator m_enumCreator = null;
    SrAuiCustomCreator m_customCreator = null;


    /**
     * Shared by all instances and created when the class loads.
     */
    static SrSystemResourceFinder m_loader = new SrSystemResourceFinder("com.ibm.aui.swing.SrMRI");


    // Constructor

    public SrAuiCreator(SrSwingRenderer renderer) {
        m_renderer = renderer;
    }


    /**
     * cmel's user object must already be a non-null SrComponentDescriptor, because the debug
     * message reads its fields even when debugging is off. The result is cd.m_component, not the
     * local jcomponent, so it is whatever the creator left in the descriptor.
     */
    public Component createComponent(CmDataElement cmel, SrGroupLayoutManager glm) throws RendererException {
        SrUtility.setBiDiProperty(cmel);
		SrComponentDescriptor cd = (SrComponentDescriptor)cmel.getUserObject();

		debug("createComponents processing " + cd.m_element + " " + cd.m_name + " " + 
			"Tag: " + cmel.getTagName() + " " +
			"Name: " + cmel.getName());

		JComponent jcomponent = null;
		// 2 is the default for elements that are not enumerations; any other enumeration value
		// sends the element to the enum creator whatever its tag is.
		int enumType = 2;
		if (cmel instanceof CmEnumerationElement) {
			enumType = ((CmEnumerationElement)cmel).getEnumeration();
		}

		if (enumType != 2) {
			if (m_enumCreator == null) {
				m_enumCreator = new SrAuiEnumCreator(m_renderer);
			}
			jcomponent = m_enumCreator.create(cmel,cd,glm);
		}
		else {
			if (cmel.getTagName().equalsIgnoreCase("ACTION")) {
				if (m_actionCreator == null) {
					m_actionCreator = new SrAuiActionCreator(m_renderer);
				}
				jcomponent = m_actionCreator.create(cmel,cd,glm);
				// With action type 0, the first SrJButton built becomes the renderer's default
				// button; later ones leave it unchanged because it is only set while still null.
				if (((CmActionElement)cmel).getActionType() == 0) {
					if (jcomponent instanceof SrJButton && m_renderer.getDefaultButton() == null) {
						m_renderer.setDefaultButton((SrJButton)jcomponent);
					}
				} 
			} else if (cmel.getTagName().equalsIgnoreCase("ACTION-GROUP")) {
				// ACTION-GROUP builds nothing here, so jcomponent stays null, as it does for any
				// tag not listed.
				debug("Found the ACTION-GROUP tag!!");
			} else if (cmel.getTagName().equalsIgnoreCase("BOOLEAN")) {
				if (m_booleanCreator == null) {
					m_booleanCreator = new SrAuiBooleanCreator(m_renderer);
				}
				jcomponent = m_booleanCreator.create(cmel,cd,glm);
			} else if (cmel.getTagName().equalsIgnoreCase("CHOICE")) {
				if (m_choiceCreator == null) {
					m_choiceCreator = new SrAuiChoiceCreator(m_renderer);
				}
				jcomponent = m_choiceCreator.create(cmel,cd,glm);
			} else if (cmel.getTagName().equalsIgnoreCase("DATE") ||
						cmel.getTagName().equalsIgnoreCase("TIME")) {
				if (m_dateTimeCreator == null) {
					m_dateTimeCreator = new SrAuiDateTimeCreator(m_renderer);
				}
				jcomponent = m_dateTimeCreator.create(cmel,cd,glm);
			} else if (cmel.getTagName().equalsIgnoreCase("DATA-GROUP")) {
				if (m_dataGroupCreator == null) {
					m_dataGroupCreator = new SrAuiDataGroupCreator(m_renderer);
				}
				jcomponent = m_dataGroupCreator.create(cmel,cd,glm);
			} else if (cmel.getTagName().equalsIgnoreCase("GROUP")) {
				// Groups styled as CUSTOM get their own creator
				String id = cmel.getStyleProperty("STYLE");
				// The STYLE value is compared case-sensitively, unlike the tag names.
				if (id != null && id.equals("CUSTOM")) {
					if (m_customCreator == null) {
						m_customCreator = new SrAuiCustomCreator(m_renderer);
					}
					jcomponent = m_customCreator.create(cmel,cd,glm);
				} else {
					if (m_groupCreator == null) {
						m_groupCreator = new SrAuiGroupCreator(m_renderer);
					}
					jcomponent = m_groupCreator.create(cmel,cd,glm);
				}
			} else if (cmel.getTagName().equalsIgnoreCase("IMAGE")) {
				if (m_imageCreator == null) {
					m_imageCreator = new SrAuiImageCreator(m_renderer);
				}
				jcomponent = m_imageCreator.create(cmel,cd,glm);
			} else if (cmel.getTagName().equalsIgnoreCase("NUMBER")) {
				if (m_numberCreator == null) {
					m_numberCreator = new SrAuiNumberCreator(m_renderer);
				}
				jcomponent = m_numberCreator.create(cmel,cd,glm);
			} else if (cmel.getTagName().equalsIgnoreCase("STRING")) {
				if (m_stringCreator == null) {
					m_stringCreator = new SrAuiStringCreator(m_renderer);
				}
				jcomponent = m_stringCreator.create(cmel,cd,glm);
	 		} else if (cmel.getTagName().equalsIgnoreCase("TABLE")) {
				if (m_tableCreator == null) {
					m_tableCreator = new SrAuiTableCreator(m_renderer);
				}
				jcomponent = m_tableCreator.create(cmel,cd,glm);
			} else if (cmel.getTagName().equalsIgnoreCase("TREE")) {
				// A TREETABLE tree is built by the table creator
				if (((CmTreeElement)cmel).getStyleProperty("CONTROL-TYPE") != null &&
							((CmTreeElement)cmel).getStyleProperty("CONTROL-TYPE").equals("TREETABLE")) {
					if (m_tableCreator == null) {
						m_tableCreator = new SrAuiTableCreator(m_renderer);
					}
					jcomponent = m_tableCreator.create(cmel,cd,glm);
				} else {
					// Any CONTROL-TYPE other than an exact, case-sensitive TREETABLE, or none at
					// all, uses the tree creator.
					if (m_treeCreator == null) {
						m_treeCreator = new SrAuiTreeCreator(m_renderer);
					}
					jcomponent = m_treeCreator.create(cmel,cd,glm);
				}
			} else if (cmel.getTagName().equalsIgnoreCase("AUDIO")) {
				if (m_audioCreator == null) {
					m_audioCreator = new SrAuiAudioCreator(m_renderer);
				}
				jcomponent = m_audioCreator.create(cmel,cd,glm);
			}
		}

		// Runs after the creator so that it acts on the descriptor the creator has just filled.
		SrUtility.setDisplayState(cmel);

		// Tivoli hack
		if (m_renderer.m_tivoliMode) {
			// Only a CONSOLE-CONTRIBUTION value of exactly TRUE hides the component, and this
			// check happens only while the renderer's mode flag is on.
			String value = cmel.getStyleProperty("CONSOLE-CONTRIBUTION");
			// Tags that build no component here, such as ACTION-GROUP, have nothing to hide.
			if (value != null && jcomponent != null) {
				if (value.equals("TRUE")) {
					jcomponent.setVisible(false);
				}
			}
			if (cmel instanceof CmActionElement) {
				// In the same mode, actions of type 4 are hidden as well.
				if (((CmActionElement)cmel).getActionType() == 4) {
					jcomponent.setVisible(false);
				}
			}
		}

		// Orientation is applied last, after visibility has been decided.
		SrUtility.setComponentOrientation(cmel);

		return cd.m_component;
    }


    public JComponent create(CmDataElement cmel, SrComponentDescriptor cd, SrGroupLayoutManager glm) throws RendererException {
       return null;
    }



    // helper methods

    private String getPropertyValue(CmDataElement cmel, String name) {
		return cmel.getStyleProperty(name);
    }


    /**
     * Maps CAPTION-POSITION, compared case-insensitively, to a descriptor layout; for example
     * "leading" gives LAYOUT_CAPTION1_CONTROL2. A missing or unrecognized value leaves cd.m_layout
     * unchanged.
     */
    void processCaptionPosition(CmDataElement cmel, SrComponentDescriptor cd) throws RendererException {
		String value = cmel.getStyleProperty("CAPTION-POSITION");
		if (value != null) {
			if (value.equalsIgnoreCase("TOP")) {
				cd.m_layout = SrComponentDescriptor.LAYOUT_CAPTION12_CONTROL34;
			} else if (value.equalsIgnoreCase("BOTTOM")) {
				cd.m_layout = SrComponentDescriptor.LAYOUT_CAPTION34_CONTROL12_STD_INSET;
			} else if (value.equalsIgnoreCase("LEADING")) {
				cd.m_layout = SrComponentDescriptor.LAYOUT_CAPTION1_CONTROL2;
			} else if (value.equalsIgnoreCase("TRAILING")) {
				cd.m_layout = SrComponentDescriptor.LAYOUT_CONTROL1_CAPTION2;
			}
		}
	}


	/**
	 * Applies SIZE and LOCATION to a component that is already built, and for spinners also
	 * applies WRAP and ORIENTATION.
	 */
	void processPresentation(JComponent c, CmDataElement cmel) throws RendererException {
		c.getName();
		String size = cmel.getStyleProperty("SIZE");
		// A value of "-1,-1" means no size is set. Each dimension becomes the larger of the
		// requested and preferred values, so the component never shrinks. For example, SIZE parsed
		// as 200x10 with a preferred size of 150x22 gives 200x22.
		if (size != null && !size.equals("-1,-1")) {
			Dimension d = SrUtility.parseDimension(size);
			Dimension preferredSize = c.getPreferredSize();	
			Dimension newSize = new Dimension(Math.max(d.width,preferredSize.width),Math.max(d.height,preferredSize.height));
			// When the requested width wins or ties, text fields and areas get zero columns, so
			// the column count no longer drives their preferred width and the explicit width
			// holds.
			if (d.width == newSize.width) {
				if (c instanceof JTextField) {
					((JTextField)c).setColumns(0);
				} else if (c instanceof JTextArea) {
					((JTextArea)c).setColumns(0);
				}
			}
			c.setPreferredSize(newSize);
	// Set the size so we can access it immediately!
			c.setSize(newSize);
		}
	
		// LOCATION is applied whether or not SIZE was present; parsing is left to SrUtility.
		String location = cmel.getStyleProperty("LOCATION");
		if (location != null) {
			c.setLocation(SrUtility.parsePoint(location));
		}

		int type = getPresentationElementType(cmel);

		// Only for CONTROL-TYPE SPINNER; c must then be a Spinner or the casts fail. Only
		// WRAP "FALSE" turns wrapping off, and only ORIENTATION "HORIZONTAL" gives 1; any other
		// value gives the other setting.
		if (type == SrComponentDescriptor.CONTROL_SPINNER) {
			// Process the WRAP and ORIENTATION attribute
			String wrap = cmel.getStyleProperty("WRAP");
			String orientation = cmel.getStyleProperty("ORIENTATION");
			if (wrap != null) {
				if (wrap.equalsIgnoreCase("FALSE")) {
					((Spinner)c).setWrap(false);
				} else {
					((Spinner)c).setWrap(true);
				}
			}
			if (orientation != null) {
				if (orientation.equalsIgnoreCase("HORIZONTAL")) {
					((Spinner)c).setOrientation(1);
				} else {
					((Spinner)c).setOrientation(0);
				}
			}
		}
	}


	/**
	 * A missing or unrecognized CONTROL-TYPE gives -1.
	 */
	int getPresentationElementType(CmDataElement cmel) {
		String s = cmel.getStyleProperty("CONTROL-TYPE");
		return intTypeFromString(s);
	}

	/**
	 * Matching is exact and case-sensitive; for example "spinner" in lower case gives -1, not
	 * CONTROL_SPINNER.
	 */
	int intTypeFromString(String s) {
		if (s == null) {
			return -1;
		}
		if (s.equals("BUTTON")) {
			return SrComponentDescriptor.CONTROL_BUTTON;
		} else if (s.equals("CHECKBOX")) {
			return SrComponentDescriptor.CONTROL_CHECKBOX;
		} else if (s.equals("COLUMN")) {
			return SrComponentDescriptor.CONTROL_COLUMN;
		} else if (s.equals("COMBOBOX")) {
			return SrComponentDescriptor.CONTROL_COMBOBOX;
		} else if (s.equals("CUSTOM")) {
			return SrComponentDescriptor.CONTROL_CUSTOM;
		} else if (s.equals("IMAGE")) {
			return SrComponentDescriptor.CONTROL_IMAGE;
		} else if (s.equals("GROUPBOX")) {
			return SrComponentDescriptor.CONTROL_GROUPBOX;
		} else if (s.equals("LABEL")) {
			return SrComponentDescriptor.CONTROL_LABEL;
		} else if (s.equals("LIST")) {
			return SrComponentDescriptor.CONTROL_LIST;
		} else if (s.equals("MENU")) {
			return SrComponentDescriptor.CONTROL_MENU;
		} else if (s.equals("PANEL")) {
			return SrComponentDescriptor.CONTROL_PANEL;
		} else if (s.equals("PROGRESSBAR")) {
			return SrComponentDescriptor.CONTROL_PROGRESSBAR;
		} else if (s.equals("RADIOBUTTON")) {
			return SrComponentDescriptor.CONTROL_RADIOBUTTON;
		} else if (s.equals("SLIDER")) {
			return SrComponentDescriptor.CONTROL_SLIDER;
		} else if (s.equals("SPINNER")) {
			return SrComponentDescriptor.CONTROL_SPINNER;
		} else if (s.equals("TABLE")) {
			return SrComponentDescriptor.CONTROL_TABLE;
		} else if (s.equals("TABLECELL")) {
			return SrComponentDescriptor.CONTROL_TABLECELL;
		} else if (s.equals("TEXTAREA")) {
			return SrComponentDescriptor.CONTROL_TEXTAREA;
		} else if (s.equals("TEXTFIELD")) {
			return SrComponentDescriptor.CONTROL_TEXTFIELD;
		} else if (s.equals("TREE")) {
			return SrComponentDescriptor.CONTROL_TREE;
		} else if (s.equals("TREENODE")) {
			return SrComponentDescriptor.CONTROL_TREENODE;
		} else if (s.equals("CHOICEITEM")) {
			return SrComponentDescriptor.CONTROL_CHOICEITEM;
		} else if (s.equals("MENUITEM")) {
			return SrComponentDescriptor.CONTROL_MENUITEM;
		} else if (s.equals("MENUBAR")) {
			return SrComponentDescriptor.CONTROL_MENUBAR;
		} else if (s.equals("SPLITPANE")) {
			return SrComponentDescriptor.CONTROL_SPLITPANE;
		} else if (s.equals("TOOLBAR")) {
			return SrComponentDescriptor.CONTROL_TOOLBAR;
		} else if (s.equals("POPUPMENU")) {
			return SrComponentDescriptor.CONTROL_POPUPMENU;
		} else if (s.equals("TABBEDPANE")) {
			return SrComponentDescriptor.CONTROL_TABBEDPANE;
		} else if (s.equals("BORDER")) {
			return SrComponentDescriptor.CONTROL_BORDER;
		} else if (s.equals("DECKPANE")) {
			return SrComponentDescriptor.CONTROL_DECKPANE;
		} else {
			return -1;
		}
	}


	/**
	 * Records cap and its type on the caption element's descriptor, creating the descriptor if
	 * there is none; does nothing when cmel has no caption element.
	 */
	public static void setCaptionComponent(CmDataElement cmel, Component cap, int type) {
		CmAliasableDataElement e = cmel.getCaptionElement();
		if (e != null) {
			if (e.getUserObject() == null) {
				e.setUserObject(new SrComponentDescriptor());
			}
			((SrComponentDescriptor)e.getUserObject()).m_component = cap;
			((SrComponentDescriptor)e.getUserObject()).m_componentType = type;
		}
	}


	/**
	 * Builds cmel's caption component and returns the caption element's descriptor. It returns
	 * null for a BOOLEAN outside a CHOICE, for a non-choice element with no caption text, audio or
	 * image, and when there is no caption element. cmel must have a parent element.
	 */
	SrComponentDescriptor createLabel(CmDataElement cmel) throws RendererException {
		boolean isChoiceItem;
		boolean isBoolean;
		isChoiceItem = cmel.getParentElement().getTagName().equalsIgnoreCase("CHOICE");
		isBoolean = cmel.getTagName().equalsIgnoreCase("BOOLEAN");

		// A BOOLEAN not inside a CHOICE gets no separate caption here.
		if (!isChoiceItem && isBoolean) {
			return null;
		}

		SrComponentDescriptor cd = null;
		String caption =  cmel.getCaptionText();
		// Choice items always get a component, so a missing caption becomes an empty string and is
		// written back to the element; this also keeps the later toUpperCase calls from failing.
		if (isChoiceItem && caption == null) {
			caption = "";
			cmel.setCaptionText(caption);
		}
		String speech = cmel.getCaptionAudioSrc();
		ImageIcon captionImage = SrSystemResourceFinder.getCaptionImageIcon(cmel);

		if ((caption != null && caption.length() > 0) || 
			(speech != null && speech.length() > 0)  || 
				captionImage != null || isChoiceItem) {
			JComponent c;
			int type = SrComponentDescriptor.CONTROL_LABEL;

			if (isChoiceItem) {
				// Any selection policy other than 0 gives check boxes and 0 gives radio buttons;
				// in both cases the element name is the action command.
				int policy = ((CmChoiceElement)cmel.getParentElement()).getSelectionPolicy();
				if (policy != 0) {
					c = new JCheckBox(caption);
					((JCheckBox)c).setActionCommand(cmel.getName());
					type = SrComponentDescriptor.CONTROL_CHECKBOX;
				} else {
					c = new JRadioButton(caption);
					((JRadioButton)c).setActionCommand(cmel.getName());
					type = SrComponentDescriptor.CONTROL_RADIOBUTTON;
				}
				// A caption containing a BR or P tag, in any case, aligns its text to the top of
				// the button.
				if (caption.toUpperCase().indexOf("<BR>") != -1 ||
					caption.toUpperCase().indexOf("<P>") != -1) {
					((AbstractButton)c).setVerticalTextPosition(SwingConstants.TOP);
				}
				// Only the right margin is removed; the other insets are kept.
				Insets m = ((AbstractButton)c).getMargin();
				m = new Insets(m.top,m.left,m.bottom,0);
				((AbstractButton)c).setMargin(m);
				((AbstractButton)c).setMnemonic(cmel.getCaptionMnemonic());
				// Elements of type 31 keep the button but lose its text.
				if (cmel.getType() == 31) {
					((AbstractButton)c).setText(null);
				}
			} else {
				// The label is tied to the element's own control for mnemonic focus only if that
				// control is already in the descriptor.
				c = new JLabel(caption);
				SrComponentDescriptor cd1 = (SrComponentDescriptor)cmel.getUserObject();
				if (cd1 != null) {
					if (cd1.m_component != null) {
						((JLabel)c).setLabelFor(cd1.m_component);
					}
				}
				((JLabel)c).setDisplayedMnemonic(cmel.getCaptionMnemonic());
			}

			c.setToolTipText(cmel.getHintText());
			c.addKeyListener(m_renderer.m_contextHelpHandler);

			// Naming, icon, audio, bolding and presentation happen only when a caption element
			// exists; without one, c is built but dropped and null is returned.
			if (cmel.getCaptionElement() != null) {
				CmAliasableDataElement e = cmel.getCaptionElement();

				cd = (SrComponentDescriptor)e.getUserObject();
				if (cd == null) {
					cd = new SrComponentDescriptor();
					cmel.getCaptionElement().setUserObject(cd);
				}
				cd.m_component = c;
				cd.m_componentType = type;
				cd.m_presentationName = cmel.getPresentationName() + ".CAPTION";
				// For example, element "city" gives "city.CAPTION" when the caption element is
				// unnamed, otherwise "city." followed by the caption's name.
				if (cmel.getCaptionElement().getName() == null) {
					c.setName(cmel.getName() + ".CAPTION");
				} else {
					c.setName(cmel.getName() + "." + cmel.getCaptionElement().getName());
				}
// Add the icon if there is one
				if (captionImage != null) {
					if (isChoiceItem) {
						((AbstractButton)c).setIcon(captionImage);
					} else {
						((JLabel)c).setIcon(captionImage);
					}
				}
// Add the audio
				if (speech != null && speech.length() > 0) {
					// An audio caption adds a small "->" button whose listener, also kept on the
					// descriptor, plays the speech source. Button and caption go into a
					// BorderLayout panel stored as m_componentContainer, with the button east for
					// choice items and west otherwise.
					JButton b = new JButton("->");
					b.setMargin(new Insets(0,0,0,0));
					b.setHorizontalTextPosition(SwingConstants.RIGHT);
					b.setVerticalTextPosition(SwingConstants.CENTER);
					SrAudioActionListener l = new SrAudioActionListener(speech);
					cd.m_audioActionListener = l;
					b.addActionListener(l);
					JPanel p = new JPanel(new BorderLayout());
					if (isChoiceItem) {
						p.add(b,BorderLayout.EAST);
					} else {
						p.add(b,BorderLayout.WEST);
					}
					p.add(c,BorderLayout.CENTER);
					cd.m_componentContainer = p;
				}

				if (cmel instanceof CmDataItemElement) {
					if (((CmDataItemElement)cmel).isMandatory()) {
						// Required-indicator mode 2 bolds the captions of mandatory items.
						if (m_renderer.m_requiredIndicatorMode == 2) {
							setBoldFont(c);
						}
					}
				} else if (cmel instanceof CmGroupElement) {
// If any of the group's kids are mandatory, the caption gets bolded.
					// Only do if it is NOT a choice item
					if (!isChoiceItem) {
						// Only direct children are checked, and the loop stops at the first
						// mandatory one because a single match is enough to bold the caption.
						if (m_renderer.m_requiredIndicatorMode == 2) {
							Enumeration ec = cmel.elements();
							while (ec.hasMoreElements()) {
								CmElement child = (CmElement)ec.nextElement();
								if (child instanceof CmDataItemElement) {
									if (((CmDataItemElement)child).isMandatory()) {
										setBoldFont(c);	
										break;	// That's all I care about
									}
								}
							}
						}
					}
				}

				// The minimum size is pinned to the natural preferred size before the caption
				// element's SIZE can enlarge the preferred size.
				c.setMinimumSize(c.getPreferredSize());
				// Uses the caption element's own style properties, not those of cmel.
				processPresentation(c,cmel.getCaptionElement());
			}	
		}

		return cd;
	}


	/**
	 * Keeps the font's family and size and changes only its style to bold.
	 */
	public static void setBoldFont(JComponent c) {
		Font f = c.getFont();
		f = f.deriveFont(Font.BOLD);
		c.setFont(f); 
	}


    /**
     * True when a direct WHEN-SELECTED child holds a CHANGE-ITEM event whose enable action is 1 or
     * 0. Children with a null tag are skipped, and every child of WHEN-SELECTED must be a
     * CmItemEventElement or the cast fails.
     */
    public static boolean containsWhenEvents(CmDataElement cmel) {
		Enumeration ec = cmel.elements();
		for (; ec.hasMoreElements();) {
			CmDataElement c = (CmDataElement)ec.nextElement();
			if (c.getTagName() != null) {
				if (c.getTagName().equalsIgnoreCase("WHEN-SELECTED")) {
					Enumeration ec1 = c.elements();
					for (; ec1.hasMoreElements();) {
						CmItemEventElement e = (CmItemEventElement)ec1.nextElement();
						if (e.getTagName().equalsIgnoreCase("CHANGE-ITEM")) {
							int a = e.getEnableAction();
							if (a == 1 || a == 0) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
    }


    /**
     * Only the first logical child decides. The result is fixed when that child already has a
     * descriptor and either the child or its caption has a LOCATION style; with no children it is
     * false.
     */
    public static boolean isFixed(CmDataElement cmel, SrSwingRenderer renderer) {
		boolean fixed = false;

		Vector kids = cmel.getLogicalChildren();
		if (kids.size() > 0) {
			SrComponentDescriptor cd = (SrComponentDescriptor)((CmDataElement)kids.elementAt(0)).getUserObject();
			if (cd != null) {
				// fixed if the children have LOCATION attributes, and have been
				// built already
				if (((CmDataElement)kids.elementAt(0)).getStyleProperty("LOCATION") != null) {
					fixed = true;
				} else {
					// check caption for a location
					CmAliasableDataElement cap = ((CmDataElement)kids.elementAt(0)).getCaptionElement();
					if (cap != null) {
						if (cap.getStyleProperty("LOCATION") != null) {
							fixed = true;
						}
					}
				}
			}
		}

		return fixed;
    }


    /**
     * Without bidi awareness the result is ORIENT_NONE; otherwise orientation 1 gives horizontal
     * and any other value gives vertical.
     */
    public static int getOrient(int orientation, boolean bidiAware) {
		// must take orientation into account
		if (!bidiAware) {
			return SrGroupLayoutManager.ORIENT_NONE;
		} else {
			int orient = SrGroupLayoutManager.ORIENT_VERT;
			if (orientation == 1) {
				orient = SrGroupLayoutManager.ORIENT_HORZ;
			}
			return orient;
		}
    }

	/**
	 * A child takes part in uniform sizing only if it sits in the given grid column, has no SIZE
	 * style, is not a string with a positive optimum length or size, and has a component type
	 * listed in types. Without a layout, column 0 is assumed.
	 */
	private static boolean typeMatch(int[] types, SrComponentDescriptor cd, 
			CmDataElement cmel, int column, SrGridBagLayout layout) {
		// match column first
		int gridx = 0;
		if (layout != null) {
			SrGridBagConstraints constraints = layout.getConstraints(cd.m_component);
			gridx = constraints.gridx;
		}

		if (gridx != column) {
			return false;
		}

		// look for a size attribute
		String size = cmel.getStyleProperty("SIZE");
		if (size != null) {
			return false;
		}

		if (cmel instanceof CmStringElement) {
			if (((CmStringElement)cmel).getOptimumLength() > 0 ||	
				((CmStringElement)cmel).getOptimumSize() > 0 ) {
				return false;
			}
		}

		for (int i = 0; i < types.length; i++) {
			if (cd.m_componentType == types[i]) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the highest gridx among the children plus one; for example, children at gridx 0, 2
	 * and 1 give 3. With any other layout the result is 1. cmel's component must be a Container,
	 * and every child must already have a descriptor with a component.
	 */
	public static int countGridBagColumns(CmDataElement cmel) {
		int columns = 0;

		Vector kids = cmel.getLogicalChildren();
		Container panel = (Container)((SrComponentDescriptor)cmel.getUserObject()).m_component;
		SrGridBagConstraints gbc = null;
		SrGridBagLayout gbl = null;
		if (panel.getLayout() instanceof SrGridBagLayout) {
			gbl = (SrGridBagLayout)panel.getLayout();
			for (int i = 0; i < kids.size(); i++) {
				gbc = gbl.getConstraints(((SrComponentDescriptor)((CmDataElement)kids.elementAt(i)).getUserObject()).m_component);
				if (gbc.gridx > columns)
					columns = gbc.gridx;
			}
		}
		// gridx starts from zero
		columns = columns + 1;

		return columns;
	}

    /**
     * Makes two passes per column: the first finds the largest preferred width and height among
     * matching children, the second sets every matching child's preferred and minimum size to that
     * pair.
     */
    public static void uniformSiblingSize(CmDataElement cmel, int[] types, int maxX, int maxY, int columns) {
		Vector kids = cmel.getLogicalChildren();
		Container panel = (Container)((SrComponentDescriptor)cmel.getUserObject()).m_component;
		SrGridBagLayout gbl = null;
		if (panel.getLayout() instanceof SrGridBagLayout) {
			gbl = (SrGridBagLayout)panel.getLayout();
		}

		int width = 0;
		int height = 0;

		for (int col = 0; col < columns; col++) {
			height = 0;
			width = 0;
	// Get the max height and width for this column.
			for (int i = 0; i < kids.size(); i++) {
				CmDataElement c = (CmDataElement)kids.elementAt(i);
				SrComponentDescriptor cd = (SrComponentDescriptor)c.getUserObject();

				// check for column!!!
				if (cd != null && typeMatch(types,cd,c,col,gbl)) {
					Dimension d = ((JComponent)cd.m_component).getPreferredSize();
					// Only values strictly below the caps count. For example, widths 80, 120 and
					// 300 with maxX 200 give 120; a dimension stays 0 when no matching child is
					// under its cap.
					if (height < d.height && d.height < maxY) {
						height = d.height;
					}
					if (width < d.width && d.width < maxX) {
						width = d.width;
					}
				}
			}
	// once through to normalize the column
			for (int i = 0; i < kids.size(); i++) {
				CmDataElement c = (CmDataElement)kids.elementAt(i);
				SrComponentDescriptor cd = (SrComponentDescriptor)c.getUserObject();
				// check for column!!!
				if (cd != null && typeMatch(types,cd,c,col,gbl)) {
					((JComponent)cd.m_component).setPreferredSize(new Dimension(width,height));
					((JComponent)cd.m_component).setMinimumSize(new Dimension(width,height));
				}
			}
		}
	}



	// builder mode is on when the renderer has the @BufferGroups property
	public boolean isBuilderMode() {
		String t = null;
		// Only the presence of the property matters and its value is never examined, but it must
		// be a String or the cast fails.
		t = (String)m_renderer.m_sdd.getRendererProperty("@BufferGroups");
		if (t == null) {
			return false;
		}
		return true;
	}


	// check parent to see if COMPRESS-HIDDEN is turned off
	static boolean isHiddenCompressed(CmDataElement cmel) {
		// Walks up from cmel itself to the first element of type 14. Only COMPRESS-HIDDEN set to
		// FALSE, in any case, on that element turns compression off; with no such element the
		// default of true stands.
		boolean compressed = true;	// on by default

		// walk up the tree to the nearest group

		while (cmel != null && cmel.getType() != 14) {
			cmel = (CmDataElement)cmel.getParentElement();
		}

		if (cmel != null) {
			String s;
			s = cmel.getStyleProperty("COMPRESS-HIDDEN");
			if (s != null) {
				if (s.equalsIgnoreCase("FALSE")) {
					compressed = false;
				}
			}
		}
		return compressed;
	}


	// utility method
	void debug(String x) {
		// Messages carry the class name as a prefix so they can be told apart in shared console
		// output.
		if (m_showDebug) {
			System.out.println("SrAuiCreator: " + x);
		}
	}

    private static String getCopyright() {
       return "(C)Copyright Example Corp. 2000, 2001, 2002";
    }

}
