/*
 * Static drawing helpers for a Java ME lcdui interface. initResources fills a font set chosen by
 * screen width and a colour table keyed by strings, and the routines here draw labels, headers,
 * bevelled boxes, focus rings, arrows, gradients and word-wrapped text onto a Graphics.
 * initResources must run first: the font fields stay null until then, and getColor, which every
 * colour lookup goes through, throws for keys not yet stored. Colour math works on packed 0xRRGGBB
 * ints through blendColor, which the header, bevel, focus and arrow routines use to derive shades.
 * createPanelImage builds a translucent popup frame in an ARGB int buffer from four fixed 12×12
 * corner arrays, stretches corner rows and columns into edges, and wraps the buffer as an Image.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Утилитарный класс для отрисовки GUI. Содержит шрифты и цвета GUI.
 */
public final class UiPainter {

    // --- Константы -------------------------------------------------------------------------------

    /**
     * Шрифты
     */
    public static Font fontSmall, fontMedium, fontBold, fontLarge, fontPlain, fontTitle;

    // Коды цветов
    private static Hashtable colors = new Hashtable();

    // Изображения углов рамки
    private static int[] cornerTopLeft = {0, 0, 0, 0, 0, 0, 0, 1577058303, -1409286145, -402653185, -1, -1, 0, 0, 0, 0, 0,
            1526726655, -251658241, -1, -1, -1, -1, -1, 0, 0, 0, 805306367, -956301313, -1, -1, -1, -1, -1, -1, -1, 0,
            0, 805306367, -620756993, -1, -1, -1, -2698538, -10263197, -15132647, -16777216, -16777216, 0, 0,
            -956301313, -1, -1, -1, -9211533, -16777216, -16777216, -16777216, -16777216, -16777216, 0, 1325400063, -1,
            -1, -1, -11382446, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216, 0, -603979777, -1, -1,
            -8092028, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216, 771751935, -1, -1,
            -1644570, -16249848, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216,
            2030043135, -1, -1, -7039340, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216,
            -16777216, -1258291201, -1, -1, -11908790, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216,
            -16777216, -16777216, -855638017, -1, -1, -13553359, -16777216, -16777216, -16777216, -16777216, -16777216,
            -16777216, -16777216, -16777216, -754974721, -1, -1, -14078679, -16777216, -16777216, -16777216, -16777216,
            -16777216, -16777216, -16777216, -16777216};
    /**
     * Read by createPanelImage as 12 rows of 12 ARGB ints, row by row; it supplies the top-right
     * corner, and its last row is stretched down the right edge.
     */
    private static int[] cornerTopRight = {-1, -1, -402653185, -1409286145, 1577058303, 0, 0, 0, 0, 0, 0, 0, -1, -1, -1, -1, -1,
            -251658241, 1526726655, 0, 0, 0, 0, 0, -1, -1, -1, -1, -1, -1, -1, -956301313, 805306367, 0, 0, 0,
            -16777216, -16777216, -15132647, -10263197, -2698538, -1, -1, -1, -620756993, 805306367, 0, 0, -16777216,
            -16777216, -16777216, -16777216, -16777216, -9211533, -1, -1, -1, -956301313, 0, 0, -16777216, -16777216,
            -16777216, -16777216, -16777216, -16777216, -11382446, -1, -1, -1, 1325400063, 0, -16777216, -16777216,
            -16777216, -16777216, -16777216, -16777216, -16777216, -8092028, -1, -1, -603979777, 0, -16777216,
            -16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -16249848, -1644570, -1, -1, 822083583,
            -16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -7040364, -1, -1,
            2030043135, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216,
            -11908790, -1, -1, -1258291201, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216,
            -16777216, -13553359, -1, -1, -855638017, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216,
            -16777216, -16777216, -14078679, -1, -1, -754974721};
    /**
     * Supplies the bottom-left corner block; its last column is stretched along the bottom edge.
     */
    private static int[] cornerBottomLeft = {-754974721, -1, -1, -14078679, -16777216, -16777216, -16777216, -16777216, -16777216,
            -16777216, -16777216, -16777216, -1006632961, -1, -1, -12960454, -16777216, -16777216, -16777216, -16777216,
            -16777216, -16777216, -16777216, -16777216, -1610612737, -1, -1, -10264221, -16777216, -16777216, -16777216,
            -16777216, -16777216, -16777216, -16777216, -16777216, 1677721599, -1, -1, -4869451, -16777216, -16777216,
            -16777216, -16777216, -16777216, -16777216, -16777216, -16777216, 318767103, -1, -1, -1, -13553359,
            -16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216, 0, -956301313, -1, -1,
            -3223858, -16250872, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216, 0, 805306367,
            -67108865, -1, -1, -4343107, -16249848, -16777216, -16777216, -16777216, -16777216, -16777216, 0, 0,
            1610612735, -1, -1, -1, -2697258, -12435134, -16777216, -16777216, -16777216, -16777216, 0, 0, 0,
            1912602623, -1, -1, -1, -1, -2171938, -8092028, -10263197, -10263197, 0, 0, 0, 0, 1459617791, -301989889,
            -1, -1, -1, -1, -1, -1, 0, 0, 0, 0, 0, 419430399, -2113929217, -352321537, -1, -1, -1, -1, 0, 0, 0, 0, 0, 0,
            0, 0, 1073741823, 2080374783, -1711276033, -1711276033};
    /**
     * Used only for the bottom-right corner block.
     */
    private static int[] cornerBottomRight = {-16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216,
            -14078679, -1, -1, -754974721, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216,
            -16777216, -12960454, -1, -1, -1006632961, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216,
            -16777216, -16777216, -10264221, -1, -1, -1610612737, -16777216, -16777216, -16777216, -16777216, -16777216,
            -16777216, -16777216, -16777216, -4869451, -1, -1, 1677721599, -16777216, -16777216, -16777216, -16777216,
            -16777216, -16777216, -16777216, -13553359, -1, -1, -1, 318767103, -16777216, -16777216, -16777216,
            -16777216, -16777216, -16777216, -16250872, -3223858, -1, -1, -956301313, 0, -16777216, -16777216,
            -16777216, -16777216, -16777216, -16249848, -4868427, -1, -1, -67108865, 805306367, 0, -16777216, -16777216,
            -16777216, -16777216, -12435134, -2697258, -1, -1, -1, 1610612735, 0, 0, -10263197, -10263197, -8092028,
            -2171938, -1, -1, -1, -1, 2013265919, 0, 0, 0, -1, -1, -1, -1, -1, -1, -301989889, 1459617791, 0, 0, 0, 0,
            -1, -1, -1, -1, -352321537, -2113929217, 419430399, 0, 0, 0, 0, 0, -1711276033, -1711276033, 2080374783,
            1073741823, 0, 0, 0, 0, 0, 0, 0, 0};

    // --- Методы ----------------------------------------------------------------------------------

    /**
     * Рисует текст g.drawString(...)
     *
     * @param g
     * @param text
     * @param y
     * @param clientWidth
     * @param height
     */
    public static void drawText(Graphics g, Object text, int y, int clientWidth, int height) {
        // Forwards with no icon, text colour "9" and left alignment, using clientWidth as the row
        // width and height as the row height, so the text starts 2 px from the left and is centred
        // vertically within height.
        UiPainter.drawAlignedLabel(g, null, text, UiPainter.getColor("9"), y, clientWidth, height, 0);
    }

    /**
     * Рисует иконку и подпись
     *
     * @param g
     * @param icon
     * @param text
     * @param x
     * @param y
     */
    public static void drawLabel(Graphics g, Image icon, Object text, int x, int y, int dy) {
        // The label is drawn at y with width 0.
        drawAlignedLabel(g, icon, text, UiPainter.getColor("9"), y, 0, dy, 0);
    }

    /**
     * Рисует иконку и подпись в строке высотой dy с указанным выравниванием
     * (0 - влево, 1 - по центру, 2 - вправо).
     *
     * @param g
     * @param icon
     * @param text
     * @param color
     * @param y
     * @param width
     * @param dy
     * @param align
     */
    public static void drawAlignedLabel(Graphics g, Image icon, Object text, int color, int y, int width, int dy, int align) {
        // A null text draws nothing, not even the icon.
        if (text == null) {
            return;
        }

        // Text is measured with the font already set on g, so the caller must set that font before
        // calling.
        Font font = g.getFont();
        // x stays 0 when align is not 0, 1 or 2; w collects the widths used for alignment.
        int x = 0;
        int w = 0;
        int h = 0;

        // у пункта меню иконка берётся из пункта, и только её ширина учитывается при выравнивании
        if (text instanceof MenuItem) {
            // The item's icon replaces the icon argument, even when the item has none.
            MenuItem mi = (MenuItem) text;
            icon = mi.icon;
            if (icon != null) {
                h = icon.getHeight();
                w = icon.getWidth();
            }
        }

        String s = null;
        // For a text that is not a MenuItem, w counts only the string width, so a caller-supplied
        // icon is drawn but not included in centre or right alignment.
        if ((s = text.toString()) != null) w += font.stringWidth(text.toString());

        // Worked example with width 100 and w 40: left gives x = 2, centre gives (100 - 40) / 2 =
        // 30, and right gives 100 - 40 - 2 = 58.
        switch (align) {
            case 0: // влево
                x = 2;
                break;
            case 1: // по центру
                x = (width - w) / 2;
                break;
            case 2: // вправо
                x = width - w - 2;
                break;
        }
        // The icon is centred vertically in the row of height dy, then the text start moves past
        // it by the icon width plus a 4 px gap; for a 16 px icon at x 30 the text begins at 50.
        if (icon != null) {
            g.drawImage(icon, x, y + ((dy - icon.getHeight()) / 2), Graphics.LEFT | Graphics.TOP);
            x += icon.getWidth() + 4;
        }

        if (s != null) {
            // Centres the text in the dy-tall row: dy 20 with a 14 px font gives an offset of 3,
            // and a font taller than dy gives a negative offset, so the text starts above y.
            y = y + ((dy - g.getFont().getHeight()) / 2);
            g.setColor(color);
            g.drawString(text.toString(), x, y, Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Measures size of the text and image when drawn on screen.
     *
     * @param text The text to measure.
     * @param font The preferred font.
     * @return The measured size.
     */
    public static Size measureItem(Object text, Font font) {
        // Follows the same layout as drawAlignedLabel so that measured sizes match drawn ones, but
        // it measures with the font passed in rather than the font of a Graphics.
        int width = 0;
        int height = 0;
        Image icon = null;

        // icon starts out null, so only a MenuItem can supply one here; text must be non-null
        // because toString is called on it below.
        if (icon == null && (text instanceof MenuItem)) {
            MenuItem mi = (MenuItem) text;
            icon = mi.icon;
        }

        if (icon != null) {
            // The icon adds its width plus the 4 px gap that drawAlignedLabel leaves.
            width = icon.getWidth() + 4;
            height = icon.getHeight();
        }
        if (text.toString() != null) {
            width += font.stringWidth(text.toString());
            // Height is the larger of the icon height and the font height, e.g. a 20 px icon with
            // a 14 px font gives 20.
            if (font.getHeight() > height) {
                height = font.getHeight();
            }
        }
        return new Size(width, height);
    }

    /**
     * Рисует заголовок.
     *
     * @param g
     * @param clientWidth
     * @param clientHeight
     * @param isActive
     */
    public static void drawHeaderBackground(Graphics g, int clientWidth, int clientHeight, boolean isActive) {
        // The body fill starts at row 3; the first three rows are painted separately below.
        int backColor = getColor(isActive ? "5" : "4");
        g.setColor(backColor);
        g.fillRect(0, 3, clientWidth, clientHeight - 3);

        int color = UiPainter.getColor("7");
        // color2 is colour "7" moved 10% toward black.
        int color2 = UiPainter.blendColor(color, 0, 0.10f);
        int rounding = 3;
        // Rows 0, 1 and 2 blend color2 toward the background by 0.75, 0.84 and 0.93, so each lower
        // row sits closer to the body colour.
        for (int i = 0; i < rounding; i++) {
            g.setColor(UiPainter.blendColor(color2, backColor, 0.75f + 0.09f * i));
            g.fillRect(0, i, clientWidth, 1);
        }
    }

    /**
     * Создает изображение всплывающей панели с клиентской областью шириной "width" и высотой "height".
     * Полупрозрачность панели фиксирована, параметр "alpha" не используется.
     */
    public static Image createPanelImage(int width, int height, int alpha) {
        // The image is 12 px larger than the requested client size in each dimension; a 100×50
        // request yields a 112×62 image whose flat centre is 88×38, starting at (12, 12).
        width += 12;
        height += 12;

        // One int per ARGB pixel, row-major, so the index is row * width + column; every blit
        // helper assumes this layout.
        int[] img = new int[width * height];

        // Заливка углов
        alpha = 0xAF000000;
        // cornerTopLeft fills the top-left 12×12 block. Every pixel that applyAlpha recolours gets
        // the fixed alpha 0xAF.
        blitCorner(img, 0, 0, width, cornerTopLeft, 12, 12, alpha);
        blitCorner(img, width - 12, 0, width, cornerTopRight, 12, 12, alpha);
        blitCorner(img, 0, height - 12, width, cornerBottomLeft, 12, 12, alpha);
        blitCorner(img, width - 12, height - 12, width, cornerBottomRight, 12, 12, alpha);

        // Заливка боковин
        blitVerticalEdge(img, 0, 12, width, cornerTopLeft, 132, 12, height - 24, alpha);
        // The side edges repeat the last row of the top corners downward over height - 24 rows;
        // the top and bottom edges repeat the last column of the left corners across width - 24
        // columns.
        blitVerticalEdge(img, width - 12, 12, width, cornerTopRight, 132, 12, height - 24, alpha);
        blitHorizontalEdge(img, 12, 0, width, cornerTopLeft, 11, 12, 12, width - 24, alpha);
        blitHorizontalEdge(img, 12, height - 12, width, cornerBottomLeft, 11, 12, 12, width - 24, alpha);

        // Заливка центра цветом последнего пикселя левого верхнего угла
        int fill = applyAlpha(cornerTopLeft[11 * 12 + 11], alpha);
        // offset starts at row 12, column 12, the first pixel inside all four edges, and moves
        // down by one full row after each row.
        int offset = 12 + width * 12;
        for (int row = 0; row < height - 24; row++) {
            for (int col = 0; col < width - 24; col++) {
                img[offset + col] = fill;
            }
            offset += width;
        }

        // processAlpha true makes the alpha bytes take effect, so the panel blends with whatever
        // is drawn underneath it.
        return Image.createRGBImage(img, width, height, true);
    }

    /**
     * Leaves fully transparent pixels (0) and any pixel whose RGB is pure white unchanged, so
     * those keep their own alpha; every other pixel keeps its RGB and takes the given alpha, e.g.
     * 0xFF123456 with 0xAF000000 becomes 0xAF123456.
     */
    private static int applyAlpha(int pixel, int alpha) {
        if (pixel == 0 | (pixel & 0xFFFFFF) == 0xFFFFFF) // полностью прозрачный или белый
        {
            return pixel;
        }
        return (pixel & 0xffffff) | alpha;
    }

    /**
     * Copies 12 rows of 12 source pixels, read in order with a running index, to the block whose
     * top-left is (x, y) in the target; the loops fix the copy size at 12×12.
     */
    private static void blitCorner(int[] target, int x, int y, int targetWidth, int[] source, int sourceWidth, int sourceHeight, int alpha) {
        int counter = 0;
        for (int i = 0; i < 12; i++) {
            int offset = (y + i) * targetWidth;
            for (int j = 0; j < 12; j++) {
                target[offset + x + j] = applyAlpha(source[counter++], alpha);
            }
        }
    }

    /**
     * For each of the 12 columns, takes source pixel 132 + j, which is in the source's last row,
     * and writes it down length rows starting at target row 12, column x + j; k steps by
     * targetWidth, so each step is one whole row.
     */
    private static void blitVerticalEdge(int[] target, int x, int y, int targetWidth, int[] source, int sourceX, int sourceY, int length, int alpha) {
        for (int j = 0; j < 12; j++) {
            int offset = 12 * targetWidth;
            int pixel = applyAlpha(source[132 + j], alpha);
            for (int k = 0; k < length * targetWidth; k += targetWidth) {
                target[offset + k + j + x] = pixel;
            }
        }
    }

    /**
     * For each of the 12 rows starting at y, takes the source pixel in column 11 of that row, the
     * last column, and repeats it across length pixels starting at column 12.
     */
    private static void blitHorizontalEdge(int[] target, int x, int y, int targetWidth, int[] source, int sourceX, int sourceY, int sourceWidth, int length, int alpha) {
        for (int i = 0; i < 12; i++) {
            int offset = (y + i) * targetWidth;
            int pixel = applyAlpha(source[11 + i * 12], alpha);
            for (int j = 0; j < length; j++) {
                target[offset + 12 + j] = pixel;
            }
        }
    }

    /**
     * Линейный градиент
     *
     * @param from : 0xRRGGBB
     * @param to   : 0xRRGGBB
     * @param fac  : 0...1
     */
    public static int blendColor(int from, int to, float fac) {
        // Channels are unpacked from 0xRRGGBB; if an alpha byte were set, from >> 16 would carry
        // it into r0, so inputs are expected without alpha.
        int r0 = from >> 16;
        int g0 = from >> 8 & 0xFF;
        int b0 = from & 0xFF;

        // Each channel moves fac of the way toward the target and is rounded with
        // ExerciseXmlHandler.round. For example, 0x102030 to 0x304050 at 0.5 gives 0x203040. Green
        // works on the masked 0xFF00 fields and shifts their difference down by 8.
        int r = ExerciseXmlHandler.round(r0 + ((to >> 16) - r0) * fac);
        int g = ExerciseXmlHandler.round(g0 + (((to & 0xFF00) - (from & 0xFF00)) >> 8) * fac);
        int b = ExerciseXmlHandler.round(b0 + ((to & 0xFF) - b0) * fac);

        // A fac outside 0..1 extrapolates and can push a channel beyond 0..255 into the
        // neighbouring bits.
        return (r << 16) | (g << 8) | b;
    }

    /**
     * Vertical gradient. Инкремент "step"
     */
    public static void fillGradientStep(Graphics g, int colorFrom, int colorTo, int x, int y, int width, int height, int step) {
        int r1 = colorFrom >> 16;
        int g1 = colorFrom >> 8 & 0xFF;
        int b1 = colorFrom & 0xFF;

        int r2 = colorTo >> 16;
        int g2 = colorTo >> 8 & 0xFF;
        int b2 = colorTo & 0xFF;

        // Per-row increments spread each channel difference over height rows; with height 0 the
        // steps are not finite, but the loop then does not run.
        double rs = (r2 - r1) / (double) height;
        double gs = (g2 - g1) / (double) height;
        double bs = (b2 - b1) / (double) height;

        // Each band of step rows takes the colour of its first row, truncated to int, so the last
        // band stops short of colorTo. step must be at least 1 or i never advances. When height is
        // not a multiple of step the last band runs past height: height 10 with step 3 fills rows
        // 0 to 11.
        for (int i = 0; i < height; i += step) {
            g.setColor(((int) (r1 + i * rs) << 16) | ((int) (g1 + i * gs) << 8) | (int) (b1 + i * bs));
            g.fillRect(x, y + i, width, step);
        }
    }

    /**
     * One row per colour, the finest gradient fillGradientStep can produce.
     */
    public static void fillGradient(Graphics g, int color1, int color2, int x, int y, int w, int h) {
        fillGradientStep(g, color1, color2, x, y, w, h, 1);
    }

    /**
     * Must run before any getColor call or font field read. Fonts come from four width bands: up
     * to 176, 177 to 239, 240 to 299, and 300 or more.
     */
    public static void initResources() {
        AppCanvas ac = new AppCanvas();// Hack for get getWidth()

        int width = ac.getWidth();
        if (width <= 176) {
            fontSmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            fontMedium = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
            fontBold = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
            fontLarge = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
            fontPlain = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            fontTitle = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        } else if (width < 240) {
            fontSmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            fontMedium = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
            fontBold = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
            fontLarge = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
            fontPlain = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
            fontTitle = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        } else if (width < 300) {
            fontSmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            fontMedium = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
            fontBold = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
            fontLarge = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
            fontPlain = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
            fontTitle = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        } else {
            fontSmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
            fontMedium = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
            fontBold = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
            fontLarge = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
            fontPlain = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
            fontTitle = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        }

        // Keys are decimal strings. "10", "11" and "12" are derived from "9" and "7" through
        // getColor, so those two must be stored first: "10" is halfway from "9" to white, "11" is
        // "7" moved 10% toward black, and "12" is "7" moved 60% toward white.
        colors.put("1", new Integer(0xF0FAFF));
        colors.put("2", new Integer(0xCAD7E0));
        colors.put("3", new Integer(0x273D58));
        colors.put("4", new Integer(0xFFFFFF)); // White
        colors.put("5", new Integer(0xCAE0F7)); // backgroundSelected
        colors.put("6", new Integer(0xABCDD7)); // focusBorder
        colors.put("7", new Integer(0x8D9FB3));
        colors.put("8", new Integer(0xE0A8A8));
        colors.put("9", new Integer(0x273D58)); // mainTextColor
        colors.put("10", new Integer(blendColor(getColor("9"), 0xffffff, 0.5f)));
        colors.put("11", new Integer(blendColor(getColor("7"), 0x000000, 0.1f)));
        colors.put("12", new Integer(blendColor(getColor("7"), 0xffffff, 0.6f)));
        colors.put("13", new Integer(0x273D58));
        colors.put("14", new Integer(0x000000)); // Черный цвет

        colors.put("15", new Integer(0xCAD7E0));
        colors.put("16", new Integer(0xFFFFFF)); // WHITE
        colors.put("17", new Integer(0x515163));
        colors.put("18", new Integer(0xAAAABB));
        colors.put("19", new Integer(0xFfffff)); // white
        colors.put("20", new Integer(0x9D9D9D));
        colors.put("21", new Integer(0x797979));
        colors.put("22", new Integer(0x696969));
        colors.put("23", new Integer(0xFAFAFA));
    }

    /**
     * Throws IllegalArgumentException for any key never stored, which covers every key until
     * initResources has run.
     */
    public static int getColor(String index) {
        Integer color = (Integer) colors.get(index);
        if (color != null) {
            return color.intValue();
        }
        throw new IllegalArgumentException("Unknown color: " + index);
    }

    /**
     * Рисует рамку
     *
     * @param g
     * @param x
     * @param y
     * @param width
     * @param borderColor
     * @param fillColor
     * @param bump        если true, то рамка вдавленная
     */
    public static void drawBevelBorder(Graphics g, int x, int y,
                                       int width, int height,
                                       int borderColor,
                                       int fillColor,
                                       boolean bump) {
        // Shrinking by one makes x + width and y + height the last pixels inside a width×height
        // box; for width 20 the lines sit at x and x + 19 and the gradient covers x + 1 to x + 18.
        width--;
        height--;

        int leftTopColor, rightBottomColor;
        // In bump mode the light and dark edge colours swap, and the gradient runs from
        // borderColor darkened 15% to that result darkened another 15%, so the fillColor argument
        // is replaced.
        if (bump) {
            leftTopColor = getColor("11");
            rightBottomColor = getColor("12");
            borderColor = blendColor(borderColor, 0x000000, 0.15f);
            fillColor = blendColor(borderColor, 0x000000, 0.15f);
        } else {
            leftTopColor = getColor("12");
            rightBottomColor = getColor("11");
        }

        // The top and left lines share the corner pixel (x, y); the bottom line runs from x + 1 to
        // x + width - 1, so it does not redraw the end pixels of the left and right lines.
        g.setColor(leftTopColor);
        g.drawLine(x, y, x + width, y); // horizontal
        g.drawLine(x, y, x, y + height); // vertical

        g.setColor(rightBottomColor);
        g.drawLine(x + width, y + 1, x + width, y + height); // vertical
        g.drawLine(x + 1, y + height, x + width - 1, y + height); // horizontal

        fillGradient(g, borderColor, fillColor, x + 1, y + 1, width - 1, height - 1);
    }

    /**
     * Рисует границы фокуса для виджета
     *
     * @param g
     * @param comp
     */
    public static void drawFocusBorder(Graphics g, Widget comp) {
        // Coordinates are relative to the widget origin, so g should already be translated, as
        // applyWidgetClip does. drawRect covers w + 1 pixels, so for a 30 px wide widget the rings
        // span 0–29, 1–28 and 2–27.
        if (comp.isFocused()) {
            // A pending focus uses colour "8" instead of "6".
            if (comp.isFocusPending()) {
                g.setColor(getColor("8"));
            } else {
                g.setColor(getColor("6"));
            }
            g.drawRect(1, 1, comp.getWidth() - 3, comp.getHeight() - 3);
            // draw shadow
            int focusColor = blendColor(g.getColor(), 0, 0.4f);
            g.setColor(focusColor);
            g.drawRect(0, 0, comp.getWidth() - 1, comp.getHeight() - 1);

        }
        // draw inner border
        g.setColor(getColor("13"));
        // The inner ring is drawn whether or not the widget is focused.
        g.drawRect(2, 2, comp.getWidth() - 5, comp.getHeight() - 5);
    }

    /**
     * Рисует стрелку, направленную вверх или вниз, по центру
     * прямоугольника (x, y, width, height).
     */
    public static void drawArrow(Graphics g, boolean down,
                                 int x, int y, int width, int height,
                                 int baseColor,
                                 int shadowColor) {
        // Trace for width 20: awidth 10 becomes 11 after the OR, aheight is 5, the centre column
        // is x + 10, and the widest bar, at j = 5, is 1 + 10 = 11 pixels, matching awidth.
        int awidth, aheight;
        awidth = width / 2;
        awidth |= 1; // сделать нечетной
        aheight = ExerciseXmlHandler.round(awidth / 2);

        x += ExerciseXmlHandler.round(width / 2);
        // Centres the 2 * aheight rows of bars vertically within height.
        y += ExerciseXmlHandler.round((height - aheight * 2) / 2);

        // When down is false, drawing starts at the bottom of that span and the negative dlt walks
        // the rows upward.
        if (!down) {
            y += aheight * 2;
        }

        int halfColor = blendColor(baseColor, shadowColor, 0.5f);
        int dlt = down ? 2 : -2;

        // Row j is a bar 2 pixels tall and 2j + 1 wide, centred on x, with each bar 2 rows from
        // the previous one so the bars touch without gaps; the j = 0 bar is one pixel wide. The
        // half-blended pixels then overwrite the bar's two end pixels, on its top row when down is
        // true and on its bottom row otherwise.
        for (int j = 0; j <= aheight; j++) {
            // тело стрелки
            g.setColor(baseColor);
            g.fillRect(x - j, y + j * dlt, 1 + (j << 1), 2);

            // сглаженные края
            g.setColor(halfColor);
            g.fillRect(x - j, y + j * dlt + (down ? 0 : 1), 1, 1);
            g.fillRect(x + j, y + j * dlt + (down ? 0 : 1), 1, 1);
        }
    }

    /**
     * Настраивает размер и позицию связанного с виджетом контекста графики.
     * Метод устанавливает отсечение width х height с началом в верхнем левом углу
     * виджета.
     */
    public static void applyWidgetClip(Graphics g, Widget comp) {
        // translate is relative, so subtracting the current translation puts the origin exactly at
        // (comp.x, comp.y): with translation (5, 7) and a widget at (20, 30) it shifts by (15,
        // 23). setClip then replaces the clip with the widget's own rectangle.
        g.translate(comp.x - g.getTranslateX(), comp.y - g.getTranslateY());
        g.setClip(0, 0, comp.getWidth(), comp.getHeight());
    }

    /**
     * Рисует текст с переносом по словам и возвращает координату y под последней строкой.
     * При g == null только вычисляет размеры.
     *
     * @param g
     * @param x              x position
     * @param y              y position
     * @param leadingWidth   координата x начала каждой следующей строки
     * @param trailingBorder маскимальная координата x
     * @param font           style
     * @param text           text
     * @param selected
     */
    public static int drawWrappedText(Graphics g, int x, int y,
                                      int leadingWidth, int trailingBorder,
                                      Font font, String text,
                                      boolean selected) {
        // Words come from TimeUtil.splitWords, and a "\n" token forces a line break.
        String words[] = TimeUtil.splitWords(text);
        for (int i = 0; i < words.length; i++) {
            String word = words[i];
            if (word.equals("\n")) {
                x = leadingWidth;
                y += font.getHeight();
                continue;
            }
            int width = font.stringWidth(word);
            // A word that would cross trailingBorder moves to a new line at leadingWidth. A single
            // word wider than the line is still drawn there and overruns it, and if even the first
            // word does not fit, the first line is left empty.
            if (x + width > trailingBorder) {
                x = leadingWidth;
                y += font.getHeight();
            }
            // With g null nothing is drawn, but x and y advance the same way, so the return value
            // still gives the height.
            if (g != null) {
                g.drawString(word, x, y, Graphics.LEFT | Graphics.TOP);
            }
            x += width;
        }
        // Returns the y just below the last line: starting at 0 with a 12 px font, two lines
        // return 24.
        y += font.getHeight();
        return y;
    }
}
