// Stand-in for an outside library (the spinner controls, package com.ibm.spinner), written from
// its callers in com.ibm.aui.swing.
package com.ibm.spinner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.InputVerifier;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * A text field (child 0) with two arrow buttons that step its value. The arrows and the Up and
 * Down keys call scrollUp and scrollDown. At a bound a step wraps to the other bound when wrap
 * is set and otherwise stays put. Typed text is taken over when it is valid (on focus loss,
 * before a step and when the value is read); invalid text is replaced by the value on focus loss.
 * <p>
 * Listeners hear stateChanged on every value change and increased or decreased after a step that
 * changed the value; the event source is the spinner.
 */
public abstract class Spinner extends JPanel implements FocusListener
{
    static final int CHANGED = 0;
    static final int INCREASED = 1;
    static final int DECREASED = -1;

    /** The text field showing the value; child 0 of the spinner. */
    final JTextField m_textField = new JTextField();
    private final BasicArrowButton m_upArrow = new BasicArrowButton(SwingConstants.NORTH);
    private final BasicArrowButton m_downArrow = new BasicArrowButton(SwingConstants.SOUTH);
    private final JPanel m_arrows = new JPanel();
    private boolean m_editable = true;
    private boolean m_wrap;

    public Spinner()
    {
        super(new BorderLayout());
        add(m_textField, BorderLayout.CENTER);
        add(m_arrows, BorderLayout.EAST);
        arrangeArrows(false);

        m_upArrow.setFocusable(false);
        m_downArrow.setFocusable(false);
        m_upArrow.addActionListener(event -> scrollUp());
        m_downArrow.addActionListener(event -> scrollDown());
        bindKey(KeyEvent.VK_UP, INCREASED);
        bindKey(KeyEvent.VK_DOWN, DECREASED);
        m_textField.addFocusListener(this);
    }

    /** Returns the value as text. */
    abstract String formatValue();

    /** Takes over the typed text when it is a valid value, firing stateChanged if it differs. */
    abstract void parseText(String text);

    /** Steps the value by one unit up (+1) or down (-1); true when it changed. */
    abstract boolean step(int direction);

    public void scrollUp()                      { scroll(INCREASED); }
    public void scrollDown()                    { scroll(DECREASED); }
    /** Shows the current value in the text field; the caret stays where it was. */
    public void updateView()
    {
        int caret = m_textField.getCaretPosition();
        m_textField.setText(formatValue());
        m_textField.setCaretPosition(Math.min(caret, m_textField.getText().length()));
    }

    /** The focus goes to the text field (grabFocus comes here too). */
    public void requestFocus()                  { m_textField.requestFocus(); }
    public void addChangeListener(ValueChangedListener listener) { listenerList.add(ValueChangedListener.class, listener); }
    /** Does nothing; subclasses that listen to themselves call it. */
    public void stateChanged(ChangeEvent event) { }
    public void focusGained(FocusEvent event)   { }

    /** Takes over valid typed text, then shows the value again. */
    public void focusLost(FocusEvent event)
    {
        commitTypedText();
        updateView();
    }

    /** Editable means the text can be typed and the arrows step. */
    public void setEditable(boolean editable)
    {
        m_editable = editable;
        m_textField.setEditable(editable);
        updateArrows();
    }

    public boolean isEditable()                 { return m_editable; }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        m_textField.setEnabled(enabled);
        updateArrows();
    }

    public void setBackground(Color color)
    {
        super.setBackground(color);
        // JPanel's constructor calls this before the text field exists.
        if (m_textField != null)
            m_textField.setBackground(color);
    }

    public void setWrap(boolean wrap)           { m_wrap = wrap; }
    boolean isWrap()                            { return m_wrap; }

    /** Sets the arrows: 0 up and down (stacked), 1 left and right. */
    public void setOrientation(int orientation)
    {
        arrangeArrows(orientation == 1);
        revalidate();
    }

    /** Key listeners also hear the keys typed in the text field, which has the focus. */
    public void addKeyListener(KeyListener listener)
    {
        super.addKeyListener(listener);
        if (m_textField != null)
            m_textField.addKeyListener(listener);
    }

    /** Mouse listeners also hear clicks on the text field, which covers the spinner. */
    public void addMouseListener(MouseListener listener)
    {
        super.addMouseListener(listener);
        if (m_textField != null)
            m_textField.addMouseListener(listener);
    }

    /** The verifier runs when the text field loses the focus. */
    public void setInputVerifier(InputVerifier verifier)
    {
        super.setInputVerifier(verifier);
        if (m_textField != null)
            m_textField.setInputVerifier(verifier);
    }

    /** Takes over the typed text unless it still shows the value. */
    void commitTypedText()
    {
        String text = m_textField.getText();
        if (!text.equals(formatValue()))
            parseText(text);
    }

    /** Called by the setters: shows the value and tells the listeners when it changed. */
    void valueSet(boolean changed)
    {
        updateView();
        if (changed)
            fire(CHANGED);
    }

    void fire(int kind)
    {
        ChangeEvent event = new ChangeEvent(this);
        for (ValueChangedListener listener : listenerList.getListeners(ValueChangedListener.class))
        {
            if (kind == INCREASED)
                listener.increased(event);
            else if (kind == DECREASED)
                listener.decreased(event);
            else
                listener.stateChanged(event);
        }
    }

    private void scroll(int direction)
    {
        commitTypedText();
        if (step(direction))
        {
            valueSet(true);
            fire(direction);
        }
    }

    private void arrangeArrows(boolean horizontal)
    {
        m_arrows.removeAll();
        m_arrows.setLayout(horizontal ? new GridLayout(1, 2) : new GridLayout(2, 1));
        m_upArrow.setDirection(horizontal ? SwingConstants.EAST : SwingConstants.NORTH);
        m_downArrow.setDirection(horizontal ? SwingConstants.WEST : SwingConstants.SOUTH);
        m_arrows.add(horizontal ? m_downArrow : m_upArrow);
        m_arrows.add(horizontal ? m_upArrow : m_downArrow);
    }

    private void updateArrows()
    {
        m_upArrow.setEnabled(isEnabled() && m_editable);
        m_downArrow.setEnabled(isEnabled() && m_editable);
    }

    /** The Up and Down keys in the text field step like the arrows. */
    private void bindKey(int key, final int direction)
    {
        String name = direction == INCREASED ? "spinnerUp" : "spinnerDown";
        m_textField.getInputMap().put(KeyStroke.getKeyStroke(key, 0), name);
        m_textField.getActionMap().put(name, new AbstractAction()
        {
            public void actionPerformed(ActionEvent event)
            {
                // through the public methods, so that subclass overrides apply
                if (isEnabled() && m_editable && direction == INCREASED)
                    scrollUp();
                else if (isEnabled() && m_editable)
                    scrollDown();
            }
        });
    }
}
