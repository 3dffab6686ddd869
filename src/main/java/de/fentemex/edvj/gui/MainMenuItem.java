/*
 * Builds a tree of menu entries for the GUI, where each entry is either a group holding children
 * or a leaf holding an action, and has a condition deciding whether it shows. Callers assemble the
 * tree with add and addGroup, call filtered to get a pruned copy, and render that copy as titled
 * panels, buttons with popup menus, or nested menus. Conditions are only evaluated inside
 * filtered, so rendering an unfiltered tree also shows entries whose conditions fail.
 */
package de.fentemex.edvj.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang3.function.FailableRunnable;

public class MainMenuItem {
    private String title;
    private BooleanSupplier cond;
    /**
     * A null list means this item is a leaf; in a group, null elements mark separators, so add,
     * addGroup and addSeperator only work on groups.
     */
    private List<MainMenuItem> childs;
    private FailableRunnable<Exception> action;

    public MainMenuItem() {
        // Root group with no title and a condition that always passes.
        this(null, () -> true);
    }

    public MainMenuItem(String title, BooleanSupplier cond) {
        this.title = title;
        this.cond = cond;
        this.childs = new ArrayList<>();
        this.action = null;
    }

    public MainMenuItem(String title, BooleanSupplier cond, FailableRunnable<Exception> action) {
        this.title = title;
        this.cond = cond;
        this.childs = null;
        this.action = action;
    }

    public boolean isGroup() {
        return childs != null;
    }

    public void addSeperator() {
        childs.add(null);
    }

    public boolean checkCondition() {
        return cond.getAsBoolean();
    }

    public MainMenuItem add(MainMenuItem item) {
        childs.add(item);
        return item;
    }

    public MainMenuItem addGroup(String title) {
        return add(new MainMenuItem(title, () -> true));
    }

    public MainMenuItem addGroup(String title, BooleanSupplier cond) {
        return add(new MainMenuItem(title, cond));
    }

    public MainMenuItem add(String title, FailableRunnable<Exception> action) {
        return add(new MainMenuItem(title, () -> true, action));
    }

    public MainMenuItem add(String title, BooleanSupplier cond, FailableRunnable<Exception> action) {
        return add(new MainMenuItem(title, cond, action));
    }

    // copy without hidden entries and redundant separators; null if nothing visible remains
    public MainMenuItem filtered() {
        if(!checkCondition()) return null;
        if(!isGroup()) return this;

        var childs = new ArrayList<MainMenuItem>();
        // Starting as true drops separators before the first visible entry; after that, runs of
        // separators collapse into one, including separators left next to each other because an
        // entry between them was hidden.
        var wasSeparator = true;
        for(var next : this.childs) {
            if(next == null) {
                if(!wasSeparator) childs.add(null);
                wasSeparator = true;
                continue;
            }
            next = next.filtered();
            if(next == null) continue;
            wasSeparator = false;

            childs.add(next);
        }

        if(childs.isEmpty()) return null;

        // A true flag here means the last kept element is a separator, so it is removed. Example:
        // [sep, A, sep, sep, hidden, sep] adds A and then one null, skips the rest, and ends as
        // [A].
        if(wasSeparator) childs.remove(childs.size() - 1);

        // Leaves are shared with the source tree, but each group is a new object that keeps its
        // title and condition.
        var res = new MainMenuItem(this.title, this.cond);
        for(var next : childs) res.add(next);
        return res;
    }

    public void renderIntoPanel(JPanel panel) {
        if(!isGroup()) throw new RuntimeException();

        // Expects a filtered tree: separator entries are null and are skipped before the call
        // below.
        for(var child : childs) {
            if(child == null) continue;
            // Each child becomes a titled panel, so every child here must itself be a group, or
            // renderPanel throws.
            panel.add(child.renderPanel());
        }
    }

    public void renderIntoMenu(JMenu menu) {
        if(!isGroup()) throw new RuntimeException();

        for(var child : childs) {
            if(child == null) {
                menu.addSeparator();
                continue;
            }
            menu.add(child.renderMenuItem());
        }
    }

    public JPanel renderPanel() {
        if(!isGroup()) throw new RuntimeException();

        var panel = new JPanel();

        panel.setBorder(new TitledBorder(null, this.title, TitledBorder.LEADING, TitledBorder.TOP, null, null));

        var sb = new StringBuilder();
        // There is one 30px row per child, separators included, so a separator leaves an empty
        // row; for [A, sep, B] the spec is [30px][30px][30px], and the buttons land in rows 0 and
        // 2.
        for(var i = 0; i < childs.size(); i++) sb.append("[30px]");
        panel.setLayout(new MigLayout("", "[175px]", sb.toString()));

        for(var i = 0; i < childs.size(); i++) {
            var child = childs.get(i);
            if(child == null) continue;
            panel.add(child.renderButton(), "cell 0 "+i+",grow");
        }

        return panel;
    }


    public JButton renderButton() {
        var btn = new JButton(this.title);

        if(this.isGroup()) {
            final var popup = new JPopupMenu();

            for(final var child : childs) {
                if(child == null) {
                    popup.addSeparator();
                    continue;
                }
                popup.add(child.renderMenuItem());
            }
            btn.addActionListener(e -> popup.show(btn, 0, btn.getHeight()));
            btn.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    // Popup triggers are checked on both press and release because platforms
                    // differ in which event carries them; a trigger opens the popup at the cursor,
                    // while any other press opens it below the button.
                    if(e.isPopupTrigger()) popup.show(btn, e.getX(), e.getY());
                    else                   popup.show(btn, 0, btn.getHeight());
                }
                @Override
                public void mouseReleased(MouseEvent e) {
                    if(e.isPopupTrigger()) popup.show(btn, e.getX(), e.getY());
                }
            });
        } else {
            if(this.action != null) {
                // The action is passed, together with the button, to EUtils.catchWithDialog; a
                // leaf with a null action gives a button that does nothing.
                btn.addActionListener(e -> EUtils.catchWithDialog(btn, this.action));
            }
        }

        return btn;
    }
    public JMenuItem renderMenuItem() {
        // Recursion turns nested groups into submenus and null entries into menu separators.
        if(this.isGroup()) {
            final var mnu = new JMenu(this.title);

            for(final var child : childs) {
                if(child == null) {
                    mnu.addSeparator();
                    continue;
                }
                mnu.add(child.renderMenuItem());
            }

            return mnu;
        } else {
            final var item = new JMenuItem(this.title);
            if(this.action != null) {
                item.addActionListener(e -> EUtils.catchWithDialog(item, this.action));
            }
            return item;
        }
    }
}
