import java.awt.Font;

/** Classe que retorna a fonte padrão escolhida para o software. */
public final class DefaultFont
{
    /** Método que retorna a fonte padrão escolhida para o software. */
    public Font getFont(int style, float size)
    {
        Font font = null;

        try {
            // The font file is read from the classpath again on each call; a missing resource or
            // invalid font becomes a RuntimeException.
            font = Font.createFont(Font.TRUETYPE_FONT, getClass().getResourceAsStream("res/fnt/default.ttf"));
            font = font.deriveFont(style,size);
        } catch (Exception e) { throw new RuntimeException(e); }

        return font;
    }

}
