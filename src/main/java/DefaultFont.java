import java.awt.Font;
import java.io.InputStream;

/** Classe que retorna a fonte padrão escolhida para o software. */
public final class DefaultFont
{
    /** Método que retorna a fonte padrão escolhida para o software. */
    public Font getFont(int style, float size)
    {
        Font font = null;

        // The font file is read from the classpath again on each call, and the stream is closed
        // after it; a missing resource or invalid font becomes a RuntimeException.
        try (InputStream arquivo = getClass().getResourceAsStream("res/fnt/default.ttf")) {
            font = Font.createFont(Font.TRUETYPE_FONT, arquivo);
            font = font.deriveFont(style,size);
        } catch (Exception e) { throw new RuntimeException(e); }

        return font;
    }

}
