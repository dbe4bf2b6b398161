/*
 * Drives the main window's save and open buttons against real files in a JUnit temporary
 * directory, and checks the chooser filter on its own. Each test starts a fresh window and fills
 * or reads its list model directly. escolhe clicks a button while a helper thread picks the file
 * in the modal chooser and answers any dialog that follows.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Gravação e abertura do APPLIST.DAT pelos botões da janela principal, e o filtro dos seletores. */
class AppListFileTest
{
    @TempDir
    Path pasta;

    private AppListEditor janela;
    private DefaultListModel modelo;

    @BeforeEach
    void abre()
    {
        janela = Gui.abre();
        modelo = (DefaultListModel)Gui.todos(janela, JList.class).get(0).getModel();
    }

    @AfterEach
    void fecha()
    {
        janela.dispose();
    }

    private List<String> aplicacoes()
    {
        List<String> t = new ArrayList<String>();
        for (int i = 0; i < modelo.size(); i++)
        {
            Aplicacao ap = (Aplicacao)modelo.get(i);
            // Joining the four fields with '|' lets one list comparison check every field of every
            // entry.
            t.add(ap.getTitulo() + "|" + ap.getAutor() + "|" + ap.getDescricao() + "|" + ap.getExecutavel());
        }
        return t;
    }

    /** Clica no botão, escolhe o arquivo ou pasta no seletor de título dado e responde ao aviso que vier. */
    private void escolhe(String botao, String seletor, File escolha, String aviso) throws Throwable
    {
        Gui.responde(() ->
        {
            JFileChooser fc = Gui.todos(Gui.espera(seletor), JFileChooser.class).get(0);
            assertTrue(fc.getFileFilter() instanceof AppListFileFilter);
            // Selection and approval are queued on the event dispatch thread, where Swing
            // components are meant to be changed.
            SwingUtilities.invokeLater(() ->
            {
                fc.setSelectedFile(escolha);
                fc.approveSelection();
            });
            // A null aviso means no dialog is expected after the file is picked, as when opening
            // succeeds.
            if (aviso != null)
                Gui.clica(Gui.espera(aviso), "OK");
        }, () -> Gui.botao(janela, botao).doClick());
    }

    /** Confere um campo gravado: o texto em ISO-8859-1 completado com zeros até o tamanho do campo. */
    private static void campo(byte[] dados, int inicio, int tamanho, String texto)
    {
        // Arrays.copyOf pads with zero bytes, so the unused bytes at the end of each field must be
        // zero.
        assertArrayEquals(Arrays.copyOf(texto.getBytes(StandardCharsets.ISO_8859_1), tamanho),
                          Arrays.copyOfRange(dados, inicio, inicio + tamanho));
    }

    @Test
    void salvarGravaCabecalhoERegistrosERecusaListaVaziaEAvisaFalha() throws Throwable
    {
        // Saving an empty list must warn that at least one application is needed.
        Gui.mensagem(janela, "Save APPLIST.DAT", "Warning", "at least one");

        String longo = "x".repeat(130);
        // The title ends in a character outside ISO-8859-1, which is stored as '?'. The
        // description's backslash-n is written as a real newline.
        Gui.adiciona(modelo, "Jogo de Ação \uD83D\uDE00", "João", "one\\ntwo", "GAME/JOGO.ELF");
        Gui.adiciona(modelo, longo, "Bob", "d", "B.ELF");
        // Choosing the directory writes APPLIST.DAT inside it and ends with an Information dialog.
        escolhe("Save APPLIST.DAT", "Save APPLIST.DAT to...", pasta.toFile(), "Information");

        byte[] dados = Files.readAllBytes(pasta.resolve("APPLIST.DAT"));
        // The file is 16 header bytes plus 1312 per record: 128 title, 32 author, 1024 description
        // and 128 executable bytes.
        assertEquals(16 + 2 * 1312, dados.length);
        ByteBuffer cabecalho = ByteBuffer.wrap(dados).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("DMS3", new String(dados, 0, 4, StandardCharsets.US_ASCII));
        // The text bytes written are 14, 4, 7 and 13 for the first record and 127, 3, 1 and 5 for
        // the second, 174 in all. So the int at offset 4 must be 2624 - 174 = 2450.
        int texto = 14 + 4 + 7 + 13 + 127 + 3 + 1 + 5;
        assertEquals(2 * 1312 - texto, cabecalho.getInt(4));
        // The ints at 8 and 12 are checked against 16, where the first record starts, and 2, the
        // number of records.
        assertEquals(16, cabecalho.getInt(8));
        assertEquals(2, cabecalho.getInt(12));

        campo(dados, 16, 128, "Jogo de Ação ?");
        campo(dados, 16 + 128, 32, "João");
        campo(dados, 16 + 160, 1024, "one\ntwo");
        campo(dados, 16 + 1184, 128, "GAME/JOGO.ELF");
        // The 130-character title is cut to 127 bytes, which leaves the last byte of its 128-byte
        // field zero.
        campo(dados, 16 + 1312, 128, longo.substring(0, 127));
        campo(dados, 16 + 1312 + 128, 32, "Bob");
        campo(dados, 16 + 1312 + 160, 1024, "d");
        campo(dados, 16 + 1312 + 1184, 128, "B.ELF");

        escolhe("Save APPLIST.DAT", "Save APPLIST.DAT to...", pasta.resolve("missing").toFile(), "Error");
    }

    @Test
    void abrirSubstituiListaEAvisaAssinaturaInvalida() throws Throwable
    {
        DefaultListModel gravada = new DefaultListModel();
        Gui.adiciona(gravada, "Jogo de Ação", "João", "one\\ntwo", "GAME/JOGO.ELF");
        Gui.adiciona(gravada, "Second", "Bob", "d", "B.ELF");
        AppList.GeraAppList(gravada, pasta.toString());
        // This entry must be gone after opening, which shows that opening replaces the list
        // instead of appending to it.
        Gui.adiciona(modelo, "Old", "Me", "d", "OLD.ELF");

        escolhe("Open APPLIST.DAT", "Open APPLIST.DAT...", pasta.resolve("APPLIST.DAT").toFile(), null);
        assertEquals(List.of("Jogo de Ação|João|one\ntwo|GAME/JOGO.ELF", "Second|Bob|d|B.ELF"), aplicacoes());

        // A separate directory lets the altered copy keep the name APPLIST.DAT beside the valid
        // file.
        Path invalido = Files.createDirectory(pasta.resolve("other")).resolve("APPLIST.DAT");
        byte[] dados = Files.readAllBytes(pasta.resolve("APPLIST.DAT"));
        // Changing the last signature byte turns DMS3 into DMS4. Opening that file warns and
        // leaves the list as it was loaded before.
        dados[3] = '4';
        Files.write(invalido, dados);
        escolhe("Open APPLIST.DAT", "Open APPLIST.DAT...", invalido.toFile(), "Warning");
        assertEquals(List.of("Jogo de Ação|João|one\ntwo|GAME/JOGO.ELF", "Second|Bob|d|B.ELF"), aplicacoes());
    }

    @Test
    void filtroAceitaPastasEApplistDat()
    {
        AppListFileFilter filtro = new AppListFileFilter();
        assertTrue(filtro.accept(pasta.toFile()));
        assertTrue(filtro.accept(new File(pasta.toFile(), "APPLIST.DAT")));
        assertTrue(filtro.accept(new File(pasta.toFile(), "applist.dat")));
        assertFalse(filtro.accept(new File(pasta.toFile(), "OTHER.DAT")));
        assertFalse(filtro.accept(new File(pasta.toFile(), "APPLIST.DAT.bak")));
    }
}
