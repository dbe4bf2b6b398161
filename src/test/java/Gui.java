import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Auxiliar dos testes de interface: acha os componentes das janelas e responde aos diálogos modais. */
final class Gui
{
    /** Passos executados em outra thread enquanto a thread do teste espera o diálogo modal. */
    interface Passos
    {
        void run() throws Exception;
    }

    /** Inicia o programa por AppListEditor.main e retorna a janela principal. */
    static AppListEditor abre()
    {
        // Only a showing AppListEditor frame counts. If main returns before one is visible, the
        // test fails.
        AppListEditor.main(new String[0]);
        for (Frame f : Frame.getFrames())
            if (f instanceof AppListEditor && f.isShowing())
                return (AppListEditor)f;
        throw new AssertionError("The main window is not showing");
    }

    /** Põe na lista uma aplicação com os dados dados, pelos setters de Aplicacao. */
    @SuppressWarnings("unchecked")
    static void adiciona(DefaultListModel lista, String titulo, String autor, String descricao, String executavel)
    {
        Aplicacao ap = new Aplicacao();
        ap.setTitulo(titulo);
        ap.setAutor(autor);
        ap.setDescricao(descricao);
        ap.setExecutavel(executavel);
        lista.addElement(ap);
    }

    /** Todos os componentes do tipo pedido dentro do container, na ordem em que foram adicionados. */
    static <T> List<T> todos(Container container, Class<T> tipo)
    {
        List<T> achados = new ArrayList<T>();
        // Recursive and depth-first, so components inside nested panels are found in order.
        for (Component c : container.getComponents())
        {
            if (tipo.isInstance(c))
                achados.add(tipo.cast(c));
            if (c instanceof Container)
                achados.addAll(todos((Container)c, tipo));
        }
        return achados;
    }

    /** O botão com o texto pedido. */
    static JButton botao(Container container, String texto)
    {
        for (JButton b : todos(container, JButton.class))
            if (texto.equals(b.getText()))
                return b;
        throw new AssertionError("No button " + texto);
    }

    /** Espera até 10 segundos que apareça o diálogo com o título pedido. */
    static JDialog espera(String titulo) throws InterruptedException
    {
        // 200 polls of 50 ms, about 10 seconds.
        for (int i = 0; i < 200; i++)
        {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && titulo.equals(((JDialog)w).getTitle()))
                    return (JDialog)w;
            Thread.sleep(50);
        }
        throw new AssertionError("No dialog " + titulo);
    }

    /** Clica no botão do diálogo pela fila de eventos, sem esperar pelo diálogo que o clique abrir. */
    static void clica(JDialog dialogo, String texto)
    {
        // invokeLater keeps the caller from blocking when the click opens another modal dialog.
        SwingUtilities.invokeLater(() -> botao(dialogo, texto).doClick());
    }

    /** A mensagem do JOptionPane mostrado no diálogo. */
    static String mensagem(JDialog dialogo)
    {
        // getMessage returns an Object, hence String.valueOf.
        return String.valueOf(todos(dialogo, JOptionPane.class).get(0).getMessage());
    }

    /** Clica no botão da janela, confere a mensagem do diálogo com o título dado e o fecha com OK. */
    static void mensagem(Container janela, String botao, String titulo, String trecho) throws Throwable
    {
        responde(() ->
        {
            JDialog d = espera(titulo);
            if (!mensagem(d).contains(trecho))
                throw new AssertionError(mensagem(d));
            clica(d, "OK");
        }, () -> botao(janela, botao).doClick());
    }

    /**
     Executa a ação, que abre diálogos modais, enquanto outra thread os responde com os passos.
     Se um passo falha, os diálogos abertos são fechados para que a ação termine, e a falha é repassada.
     */
    static void responde(Passos passos, Runnable acao) throws Throwable
    {
        // An array lets the lambda hand the failure back to the test thread.
        Throwable[] erro = new Throwable[1];
        Thread t = new Thread(() ->
        {
            try
            {
                passos.run();
            } catch (Throwable e)
            {
                erro[0] = e;
                // Hiding every dialog lets the modal action return. Otherwise join would wait
                // forever.
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog)
                        SwingUtilities.invokeLater(() -> w.setVisible(false));
            }
        });
        t.start();
        // Runs on the test thread and blocks while a modal dialog it opens is showing.
        acao.run();
        t.join();
        // Rethrown only after join, so the steps have fully finished.
        if (erro[0] != null)
            throw erro[0];
    }
}
