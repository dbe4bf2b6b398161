/*
 * Starts the program and checks the main window's title and that it has ten labelled buttons, each
 * with a 16-pixel-wide icon. It also checks that those buttons and the list use DefaultFont at
 * plain 11 points.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;

import org.junit.jupiter.api.Test;

/** Início do programa: janela principal, botões com ícones e fonte embutida. */
class StartTest
{
    @Test
    void mainMostraJanelaComDezBotoesIconesEFonte()
    {
        AppListEditor janela = Gui.abre();
        try
        {
            assertTrue(janela.getTitle().contains("AppList Editor"));
            List<JButton> botoes = Gui.todos(janela, JButton.class);
            botoes.removeIf(b -> b.getText().isEmpty()); //Setas das barras de rolagem
            assertEquals(10, botoes.size());
            Font fonte = new DefaultFont().getFont(Font.PLAIN, 11f);
            for (JButton b : botoes)
            {
                assertEquals(16, b.getIcon().getIconWidth(), b.getText());
                assertEquals(fonte, b.getFont(), b.getText());
            }
            assertEquals(fonte, Gui.todos(janela, JList.class).get(0).getFont());
        } finally
        {
            // Disposing in finally closes the window even when an assertion fails, so it does not
            // outlive the test.
            janela.dispose();
        }
    }
}
