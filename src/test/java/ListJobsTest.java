/*
 * Drives list editing through the main window's buttons, a double click and the dialogs they open,
 * then checks the list model. Each test starts a fresh window and disposes it afterwards, and
 * entries are put straight into the model. Wherever a modal dialog opens, Gui.responde clicks on
 * this thread while a helper thread waits for the dialog by title and answers it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Tarefas da lista pela janela principal: incluir, editar, excluir, mover, ordenar e sobre. */
class ListJobsTest
{
    private AppListEditor janela;
    private JList lista;
    private DefaultListModel modelo;

    @BeforeEach
    void abre()
    {
        janela = Gui.abre();
        lista = Gui.todos(janela, JList.class).get(0);
        modelo = (DefaultListModel)lista.getModel();
    }

    @AfterEach
    void fecha()
    {
        janela.dispose();
    }

    private void adiciona(String titulo)
    {
        Gui.adiciona(modelo, titulo, "Author", "Description", "APP.ELF");
    }

    private List<String> titulos()
    {
        List<String> t = new ArrayList<String>();
        for (int i = 0; i < modelo.size(); i++)
            t.add(modelo.get(i).toString());
        return t;
    }

    /** Clica no botão da janela principal, e os passos respondem ao diálogo com o título dado clicando no botão dado. */
    private void clicaEResponde(String botao, String dialogo, String resposta) throws Throwable
    {
        // The answer is queued on the event thread once the dialog with that title is showing.
        Gui.responde(() -> Gui.clica(Gui.espera(dialogo), resposta), () -> Gui.botao(janela, botao).doClick());
    }

    private void avisa(String botao, String trecho) throws Throwable
    {
        Gui.mensagem(janela, botao, "Warning", trecho);
    }

    @Test
    void incluirAvisaCampoVazioAdicionaNoFimEFecharNaoAdiciona() throws Throwable
    {
        adiciona("First");
        Gui.responde(() ->
        {
            JDialog d = Gui.espera("Adding application");
            List<JTextField> campos = Gui.todos(d, JTextField.class);
            // invokeAndWait ensures the text is set before OK is clicked.
            SwingUtilities.invokeAndWait(() -> campos.get(0).setText("Game"));
            Gui.clica(d, "OK");
            // With only the title filled, OK warns about the author and, as checked below, leaves
            // the dialog open.
            JDialog aviso = Gui.espera("Warning");
            assertTrue(Gui.mensagem(aviso).contains("author"));
            Gui.clica(aviso, "OK");
            SwingUtilities.invokeAndWait(() ->
            {
                assertTrue(d.isShowing());
                campos.get(1).setText("Me");
                // Typed backslash sequences are converted: the description gets a real newline,
                // and the executable comes back as DIR/GAME.ELF, upper-cased with a forward slash.
                campos.get(2).setText("one\\ntwo");
                campos.get(3).setText("dir\\game.elf");
            });
            Gui.clica(d, "OK");
        }, () -> Gui.botao(janela, "Add").doClick());

        Aplicacao ap = (Aplicacao)modelo.get(1);
        assertEquals(2, modelo.size());
        // The new entry is appended after First and becomes the selection.
        assertEquals(1, lista.getSelectedIndex());
        assertEquals("Game", ap.getTitulo());
        assertEquals("Me", ap.getAutor());
        assertEquals("one\ntwo", ap.getDescricao());
        assertEquals("DIR/GAME.ELF", ap.getExecutavel());

        // Close dismisses the dialog without adding anything.
        clicaEResponde("Add", "Adding application", "Close");
        assertEquals(List.of("First", "Game"), titulos());
    }

    @Test
    void editarPorBotaoOuDuploCliqueAvisaSemListaOuSelecao() throws Throwable
    {
        // Edit warns one way on an empty list and another way when entries exist but none is
        // selected.
        avisa("Edit", "not applications");
        adiciona("Old");
        avisa("Edit", "select");

        lista.setSelectedIndex(0);
        Gui.responde(() ->
        {
            JDialog d = Gui.espera("Editing application");
            SwingUtilities.invokeAndWait(() -> Gui.todos(d, JTextField.class).get(0).setText("New"));
            Gui.clica(d, "OK");
        }, () -> lista.dispatchEvent(new MouseEvent(lista, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
        assertEquals(List.of("New"), titulos());

        Gui.responde(() ->
        {
            JDialog d = Gui.espera("Editing application");
            SwingUtilities.invokeAndWait(() -> Gui.todos(d, JTextField.class).get(0).setText("Other"));
            // Close discards the edited title.
            Gui.clica(d, "Close");
        }, () -> Gui.botao(janela, "Edit").doClick());
        assertEquals(List.of("New"), titulos());
    }

    @Test
    void excluirPedeConfirmacaoEAvisaSemListaOuSelecao() throws Throwable
    {
        avisa("Delete", "not applications");
        adiciona("One");
        adiciona("Two");
        avisa("Delete", "select");

        lista.setSelectedIndex(1);
        // No keeps both entries, and Yes removes the selected one.
        clicaEResponde("Delete", "Confirmation", "No");
        assertEquals(List.of("One", "Two"), titulos());
        clicaEResponde("Delete", "Confirmation", "Yes");
        assertEquals(List.of("One"), titulos());
    }

    @Test
    void moverTrocaComVizinhoEParaNasPontas()
    {
        adiciona("a");
        adiciona("b");
        adiciona("c");
        lista.setSelectedIndex(0);
        // Moving up from index 0 changes nothing. Moving down swaps a with b, and the selection
        // follows to index 1.
        Gui.botao(janela, "Move up").doClick();
        assertEquals(List.of("a", "b", "c"), titulos());
        Gui.botao(janela, "Move down").doClick();
        assertEquals(List.of("b", "a", "c"), titulos());
        assertEquals(1, lista.getSelectedIndex());
        Gui.botao(janela, "Move down").doClick();
        // The second Move down finds a at the last index and does nothing.
        Gui.botao(janela, "Move down").doClick();
        assertEquals(List.of("b", "c", "a"), titulos());
        assertEquals(2, lista.getSelectedIndex());
        Gui.botao(janela, "Move up").doClick();
        assertEquals(List.of("b", "a", "c"), titulos());
        assertEquals(1, lista.getSelectedIndex());
    }

    @Test
    void ordenarPorTituloSemDiferenciarMaiusculas()
    {
        adiciona("beta");
        adiciona("Alpha");
        adiciona("Gamma");
        Gui.botao(janela, "Sort").doClick();
        // Ignoring case puts beta between Alpha and Gamma, where plain String order would put it
        // last, after the capitals.
        assertEquals(List.of("Alpha", "beta", "Gamma"), titulos());
    }

    @Test
    void sobreMostraMensagem() throws Throwable
    {
        // The About dialog's title matches the button text, and its message mentions APPLIST.DAT.
        Gui.mensagem(janela, "About this software...", "About this software...", "APPLIST.DAT");
    }
}
