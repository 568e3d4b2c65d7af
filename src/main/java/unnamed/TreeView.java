/*
 * Draws a tree with one row per visible node, each row holding an expand marker, an icon and the
 * node's name, and handles pointer and key navigation over those rows. Rows are numbered from 0 in
 * drawing order, and selectedIndex holds such a number. The matching node is found only while
 * painting, which stores it in selectedNode for the key and activation handlers. countRows,
 * measureWidth and paintNode each walk the tree recursively and skip unflagged nodes while the
 * filter is on. setIcons must come before sizing or painting, because row height and indent are
 * taken from the icons.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TreeView extends Widget {
  /**
   * These icons are shared by all instances and loaded once when the class initialises. The
   * expanded icon's width also sets the space kept for the expander in measuring and painting.
   */
  private static Image collapsedIcon = ImageCache.getCachedImage(110);
  private static Image expandedIcon = ImageCache.getCachedImage(111);
  private static int rowSpacing = 2;
  /**
   * Set from the leaf icon width on each paint, so measuring before the first paint uses zero
   * indent.
   */
  private static int indentWidth = 0;
  private TreeNode root;
  private boolean showRoot;
  private Image folderIcon;
  private Image leafIcon;
  private Image emphasisIcon;
  /**
   * This is a row number in drawing order, and the root row counts only when the root is shown.
   */
  private int selectedIndex = 0;
  private TreeNode selectedNode;
  private ComponentListener activateListener;
  private ComponentListener secondaryListener;
  private boolean filterActive;
  /**
   * Holds the node whose highlight was last repainted. setFocused clears it so the next paint
   * repaints the highlight.
   */
  private TreeNode lastPainted;

  public TreeView() {
  }

  public TreeView(TreeNode root, boolean showRoot) {
    setRoot(root, false);
  }

  public final void setRoot(TreeNode root, boolean showRoot) {
    this.root = root;
    this.showRoot = showRoot;
    // The selection goes back to row 0 for the new tree.
    this.selectedIndex = 0;
    requestRelayout();
  }

  public final void setFocused(boolean focused) {
    super.setFocused(focused);
    lastPainted = null;
  }

  public final void setActivateListener(ComponentListener activateListener) {
    this.activateListener = activateListener;
  }

  public final void setSecondaryListener(ComponentListener secondaryListener) {
    this.secondaryListener = secondaryListener;
  }

  public final TreeNode getSelectedNode() {
    return selectedNode;
  }

  public final void setIcons(Image folderIcon, Image leafIcon, Image emphasisIcon) {
    if (folderIcon != null && leafIcon != null) {
      this.folderIcon = folderIcon;
      this.leafIcon = leafIcon;
      this.emphasisIcon = emphasisIcon;
    } else {
      throw new IllegalArgumentException("Both folderIcon and leafIcon must be set");
    }
  }

  public final void paint(Graphics graphics) {
    indentWidth = leafIcon.getWidth();
    if (this.root != null) {
      this.paintNode(graphics, this.root, 0, 0, true);
    }
  }

  public final Size getPreferredSize() {
    // Height is rows times row height plus spacing. For example, 5 rows of height 16 with spacing
    // 2 give 90.
    int rows = this.countRows(this.root, 0);
    int width = this.measureWidth(this.root, 0, 0);
    return new Size(width, rows * (this.getRowHeight() + rowSpacing));
  }

  private int measureWidth(TreeNode node, int level, int initialWidth) {
    int indentLevel = level;
    // A hidden root takes no indent step, so its children measure with no indent.
    if (!showRoot && level > 0) {
      indentLevel += -1;
    }

    // The row's width is the name, then the indent, then the expander and a gap of 3, plus the
    // folder icon and another 3 when one is set.
    int width = this.getFont().stringWidth(node.getName()) + indentWidth * indentLevel + (expandedIcon.getWidth() + 3);

    if (folderIcon != null) {
      width += folderIcon.getWidth() + 3;
    }

    width = Math.max(width, initialWidth);

    // Recurses only into visible non-leaf nodes that are expanded, except that the root's children
    // are always measured.
    if ((!filterActive || node.isFlagged())
        && !node.isLeaf()
        && (node.isExpanded() || level == 0)) {
      Vector children = node.getChildren();
      for (int i = 0; i < children.size(); i++) {
        int childWidth = measureWidth((TreeNode) children.elementAt(i), level + 1, width);
        width = Math.max(childWidth, width);
      }
    }
    return width;
  }

  private int countRows(TreeNode node, int row) {
    // Example with the root hidden and two children, the first expanded with three children: the
    // count goes to 1, then to 4, then to 5.
    if (row == 0 && showRoot) {
      row++;
    }

    Vector children = node.getChildren();
    if (children != null) {
      for (int i = 0; i < children.size(); i++) {
        TreeNode child = (TreeNode) children.elementAt(i);
        if (!filterActive || child.isFlagged()) {
          row++;
          // An expanded child adds its visible descendants. The root's own children are counted
          // whether or not the root is expanded.
          if (child.isExpanded()) {
            row = this.countRows(child, row);
          }
        }
      }
    }
    return row;
  }


  /**
   * Paints node at row y and indent offset, then its visible children, and returns the row after
   * the last one drawn. first is true only for the root.
   */
  private int paintNode(Graphics graphics, TreeNode node, int offset, int y, boolean first) {
    if (!filterActive || node.isFlagged()) {
      Vector children = node.getChildren();
      // Children indent from this value, taken before the expander shift below moves this row's
      // own content.
      int startOfNode = offset;

      if (!first || showRoot) {
        int rowHeight = this.getRowHeight();

        // For example, row 3 with row height 16 and spacing 2 starts at pixel 54.
        int yPos = y * (rowHeight + rowSpacing);

        boolean leaf = (children == null);

        if (!leaf) {
          Image image = node.isExpanded() ? expandedIcon : collapsedIcon;
          int iconHeightOffset = (rowHeight - expandedIcon.getHeight()) / 2;
          // The expander sits left of the icon and is clamped at 0. At offset 0, the icon and text
          // shift right to make room for it.
          graphics.drawImage(image, Math.max(0, offset - expandedIcon.getWidth() - 3), yPos + iconHeightOffset, Graphics.LEFT | Graphics.TOP);
          if (offset == 0) {
            offset += expandedIcon.getWidth() + 3;
          }
        }

        Image icon;
        if (leaf) {
          if (node.isFlagged() && emphasisIcon != null) {
            icon = emphasisIcon;
          } else {
            icon = leafIcon;
          }
        } else {
          icon = folderIcon;
        }

        if (icon != null) {
          graphics.drawImage(icon, offset, yPos + (rowHeight - icon.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
          offset += 3 + icon.getWidth();
        }

        String text = node.getName();
        // selectedNode is set here, so it matches selectedIndex only after a paint.
        if (this.isFocused() && y == selectedIndex) {
          selectedNode = node;
          graphics.setColor(UiPainter.getColor("18"));
          int textWidth = this.getFont().stringWidth(text);
          graphics.fillRect(offset, yPos, textWidth, rowHeight);
          graphics.setColor(this.getColor());

          // Repaints the highlight area only when the selection has changed since the last
          // highlight.
          if (lastPainted != selectedNode) {
            this.repaintAt(offset, yPos, textWidth, rowHeight);
            lastPainted = selectedNode;
          }
        }

        graphics.drawString(text, offset, yPos + (rowHeight - this.getFont().getHeight()) / 2, Graphics.LEFT | Graphics.TOP);

        y++;
      }

      // A hidden root always shows its children, unindented
      if (children != null && (node.isExpanded() || first && !showRoot)) {
        int i;
        for (i = 0; i < children.size(); i++) {

          int newOffset;
          if (first && !showRoot) {
            newOffset = startOfNode;
          } else {
            newOffset = startOfNode + indentWidth;
          }
          y = this.paintNode(graphics, (TreeNode) children.elementAt(i), newOffset, y, false);
        }
      }
    }
    return y;
  }

  public final boolean onPointerPressed(int x, int y) {
    // Turns pixel y into a row number using the same row pitch as painting.
    int row = y / (this.getRowHeight() + rowSpacing);

    if (row < this.countRows(root, 0)) {
      // A first tap selects a row, and tapping the selected row again activates it. Taps below the
      // last row change nothing but still return true.
      if (row != selectedIndex) {
        selectedIndex = row;
        this.requestRepaint(4547);
      } else {
        this.activateSelected();
      }
    }
    return true;
  }

  public final boolean onKeyPressed(int keyCode) {
    boolean handled = false;
    switch (MainCanvas.getInstance().getGameAction(keyCode)) {
      case Canvas.UP:
        handled = this.moveUp();
        break;
      case Canvas.DOWN:
        handled = this.moveDown();
        break;
      // On a leaf, Left moves up; on an expanded folder, it collapses the folder.
      case Canvas.LEFT:
        if (selectedNode != null) {
          if (selectedNode.isLeaf()) {
            this.moveUp();
          } else {
            if (selectedNode.isExpanded()) {
              selectedNode.setExpanded(false);
              this.requestRelayout();
            }
          }
          handled = true;
        }
        break;
      case Canvas.RIGHT:
        if (selectedNode != null) {
          // The secondary listener is notified, but handled stays false for a leaf.
          if (selectedNode.isLeaf()) {
            if (secondaryListener != null) {
              secondaryListener.handleEvent(this, selectedNode);
            }
          } else {
            // Right on an open folder steps down into its first child row; on a closed folder it
            // opens it.
            if (selectedNode.isExpanded()) {
              this.moveDown();
            } else {
              selectedNode.setExpanded(true);
              this.requestRelayout();
            }
            handled = true;
          }
        }
        break;
      case Canvas.FIRE:
        if (activateListener != null) {
          this.activateSelected();
          handled = true;
        }
        break;
    }
    return handled;
  }

  /**
   * Rows are tall enough for both the text and the folder icon.
   */
  private int getRowHeight() {
    return Math.max(this.getFont().getHeight(), folderIcon.getHeight());
  }

  private boolean moveUp() {
    // Returns false at the top row, so the key is reported as unhandled.
    if (selectedIndex > 0) {
      selectedIndex--;
      this.requestRelayout();
      return true;
    } else {
      return false;
    }
  }

  private boolean moveDown() {
    // Stops at the last visible row, yet returns true even when no move happens.
    if (selectedIndex < this.countRows(root, 0) - 1) {
      selectedIndex++;
      this.requestRelayout();
    }
    return true;
  }

  /**
   * The change shows on the next measure or paint, since no relayout is requested here.
   */
  public final void setFilterActive(boolean filterActive) {
    this.filterActive = filterActive;
  }

  public final boolean isFilterActive() {
    return filterActive;
  }

  /**
   * Leaves go to the activate listener, if one is set; folders toggle expansion instead.
   */
  private void activateSelected() {
    if (selectedNode != null) {
      if (selectedNode.isLeaf()) {
        if (activateListener != null) {
          activateListener.handleEvent(this, selectedNode);
        }
      } else {
        selectedNode.setExpanded(!selectedNode.isExpanded());
        this.requestRelayout();
      }
    }
  }

  /**
   * A NoOpListener instance, created once with the class.
   */
  public static ComponentListener defaultListener = new NoOpListener();
}
