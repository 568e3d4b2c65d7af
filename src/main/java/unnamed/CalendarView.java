/*
 * Shows one month as a Monday-first grid of six week rows under a title and a weekday header, with
 * one selected cell. setDate must run before paint, since it fixes the month bounds, the top-left
 * day, the selected cell and the per-cell colors, all as absolute day indices. The key and pointer
 * handlers move the selected row and column. They call setDate again when the selection leaves the
 * top or bottom row, and they report the chosen day to the listener.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class CalendarView extends Widget {
    private int firstDay;
    private int lastDay;
    /**
     * Absolute day index of the top-left cell; each later cell adds one day, so cell (row, col) is
     * gridStart + row * 7 + col.
     */
    private int gridStart;
    /**
     * Day-of-month number printed in the top-left cell, which always belongs to the previous
     * month.
     */
    private int dayLabel;
    private int[] dayColors;
    private int month;
    private int weekday;
    private int weekRow;
    private static String[] MONTH_NAMES = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    private static String[] WEEKDAY_NAMES = new String[]{"Mo", "Tu", "We", "Th", "Fr", "Sa", "Su"};
    private Mapper source;
    private ComponentListener listener;

    public CalendarView(Mapper source) {
        this.source = source;
    }

    public final void setListener(ComponentListener listener) {
        this.listener = listener;
    }

    /**
     * Lays out a 6x7 grid that starts on Monday. Day numbers are absolute day indices.
     */
    public final void setDate(int days) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.setTime(new Date(TimeUtil.daysToMillis(days)));
        this.firstDay = days - (c.get(Calendar.DAY_OF_MONTH) - 1);
        this.month = c.get(Calendar.MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar numbers Sunday 1 to Saturday 7, so this counts the cells before the 1st: a
        // month starting on Wednesday (4) gives (7 + 4 - 2) % 7 = 2.
        int gridOffset = ((7 + c.get(Calendar.DAY_OF_WEEK)) - 2) % 7;
        // A month starting on Monday gives 0; using 7 puts the whole previous week in row 0, so
        // gridOffset is 1 to 7 and the 1st is never the top-left cell.
        if (gridOffset == 0) {
            gridOffset = 7;
        }
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Goes to the 1st of the next month, rolling December into January of the next year, then
        // back one day to read this month's length.
        int nextMonth = this.month + 1;
        if (nextMonth > 11) {
            nextMonth = 0;
            c.set(Calendar.YEAR, c.get(Calendar.YEAR) + 1);
        }
        c.set(Calendar.MONTH, nextMonth);
        c.setTime(new Date(c.getTime().getTime() - TimeUtil.daysToMillis(1)));
        this.lastDay = (this.firstDay + c.get(Calendar.DAY_OF_MONTH)) - 1;
        this.gridStart = this.firstDay - gridOffset;
        c.setTime(new Date(TimeUtil.daysToMillis(this.gridStart)));
        this.dayLabel = c.get(Calendar.DAY_OF_MONTH);
        // The selected day is at most 7 + 30 = 37 cells after gridStart, so weekRow stays within 0
        // to 5.
        int selectedOffset = days - this.gridStart;
        this.weekRow = selectedOffset / 7;
        this.weekday = selectedOffset % 7;
        if (this.source != null) {
            this.dayColors = this.source.compute(this.gridStart, this.gridStart + 42);
        } else {
            this.dayColors = null;
        }
    }

    public final Size getPreferredSize() {
        int width = cellWidth() * 7;
        // Nine font heights tall; paint uses eight of them, for the title, the weekday header and
        // six week rows.
        return new Size(width, getFont().getHeight() * 9);
    }

    public final void paint(Graphics g) {
        Font font = getFont();
        int h = font.getHeight();

        String title = LanguageManager.translate(MONTH_NAMES[this.month]);
        g.setColor(0);
        g.drawString(title, (getWidth() - font.stringWidth(title)) / 2, 0, 20);

        int y = 0 + h;
        int cellW = cellWidth();
        for (int c = 0; c < 7; c++) {
            int x = c * cellW;
            String dayName = LanguageManager.translate(WEEKDAY_NAMES[c]);
            g.drawString(dayName, x + (cellW - font.stringWidth(dayName)) / 2, y, 20);
        }
        y += h;

        int today = TimeUtil.getCurrentDay();
        int absDay = this.gridStart;
        int day = this.dayLabel;
        for (int row = 0; row < 6; row++) {
            int rowY = y + (row * h);
            for (int col = 0; col < 7; col++) {
                int x = col * cellW;
                int bg = -1;
                if (col == this.weekday && row == this.weekRow) {
                    bg = 11184895;
                    repaintAt(x, rowY, cellW, h);
                } else if (this.dayColors != null) {
                    bg = this.dayColors[(row * 7) + col];
                }
                if (bg > 0) {
                    g.setColor(bg);
                    g.fillRect(x, rowY, cellW - 1, h - 1);
                }

                if (today == absDay) {
                    g.setColor(UiPainter.getColor("8"));
                    g.drawRect(x, rowY, cellW - 1, h - 1);
                }

                if (absDay < this.firstDay || absDay > this.lastDay) {
                    g.setColor(11184810);
                } else {
                    g.setColor(0);
                }
                String dayStr = new StringBuffer().append("").append(day).toString();
                g.drawString(dayStr, x + (cellW - font.stringWidth(dayStr)) / 2, rowY, 20);

                day++;
                absDay++;
                // The printed number restarts at 1 when the walk enters the month and again after
                // its last day; in an April grid the cell after 30 April shows 1.
                if (absDay == this.firstDay || absDay == this.lastDay + 1) {
                    day = 1;
                }
            }
        }
    }

    private int cellWidth() {
        // The cell width is the width of We. in the current font, shared by layout, paint and
        // pointer hit tests.
        return getFont().stringWidth("We.");
    }

    private int selectedDayIndex() {
        return this.gridStart + (this.weekRow * 7) + this.weekday;
    }

    public final boolean onKeyPressed(int keyCode) {
        boolean handled = false;
        switch (MainCanvas.getInstance().getGameAction(keyCode)) {
            case Canvas.UP:
                moveRowUp();
                handled = true;
                break;
            case Canvas.LEFT:
                // Left from Monday wraps to Sunday of the previous row; weekday is set first, so
                // at row 0 setDate starts from gridStart + 6 - 7, the day before the grid.
                if (this.weekday == 0) {
                    this.weekday = 6;
                    moveRowUp();
                } else {
                    this.weekday--;
                }
                handled = true;
                break;
            case Canvas.RIGHT:
                if (this.weekday == 6) {
                    this.weekday = 0;
                    moveRowDown();
                } else {
                    this.weekday++;
                }
                handled = true;
                break;
            case Canvas.DOWN:
                moveRowDown();
                handled = true;
                break;
            case Canvas.FIRE:
                if (this.listener != null) {
                    notifySelected();
                }
                handled = true;
                break;
        }
        if (handled) {
            requestRepaint(123);
        }
        return handled;
    }

    public final boolean onPointerPressed(int x, int y) {
        boolean handled = false;
        int h = getFont().getHeight();
        int hitRow = (y - (h << 1)) / h;
        int hitCol = x / cellWidth();
        // The y check is needed because integer division truncates toward zero: with h = 12 and y
        // = 18, (18 - 24) / 12 is 0, so a tap on the header would otherwise hit row 0.
        if (hitRow < 6 && y >= (h << 1) && hitCol >= 0 && hitCol < 7) {
            if (this.weekRow == hitRow && this.weekday == hitCol) {
                notifySelected();
            } else {
                this.weekRow = hitRow;
                this.weekday = hitCol;
                requestRepaint(4434);
            }
            handled = true;
        }
        return handled;
    }

    private void moveRowUp() {
        // At the top row setDate lays the grid out again around the day a week earlier, possibly
        // in another month; the column is kept because every grid starts on Monday.
        if (this.weekRow == 0) {
            setDate(selectedDayIndex() - 7);
        } else {
            this.weekRow--;
        }
    }

    private void moveRowDown() {
        if (this.weekRow == 5) {
            setDate(selectedDayIndex() + 7);
        } else {
            this.weekRow++;
        }
    }

    private void notifySelected() {
        if (this.listener != null) {
            this.listener.handleEvent(this, new Integer(selectedDayIndex()));
        }
    }
}
