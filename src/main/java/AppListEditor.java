import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/** Editor de Applist. */
public class AppListEditor extends JFrame implements ActionListener
{
    private JPanel pnlAplicacoes, pnlBtnAplicacoes, pnlGeracao, pnlBtnGeracao; //Paineis do jFrame
    private JButton btnAppIncluir, btnAppEditar, btnAppExcluir, btnSalvar, btnAbrir, btnSair, btnSobre, btnCima, btnBaixo, btnOrdena; //Botões do jFrame
    private JList lstAplicacoes; //JList das aplicações
    private DefaultListModel lmAplicacoes; //Modelo da JList lstAplicacoes

    /** construtor da classe */
    public AppListEditor()
    {
        // The window is built and shown inside the constructor, so main only has to set the close
        // behaviour afterwards.
        super("HDD Explorer AppList Editor v1.1a - Java Edition");

        Container container = getContentPane();
        container.setLayout(new BorderLayout());

        //Painel para a listagem dos aplicativos
        pnlAplicacoes = new JPanel(new BorderLayout());
        pnlAplicacoes.setBorder(new TitledBorder("Applications:"));

        lmAplicacoes = new DefaultListModel();
        lstAplicacoes = new JList( lmAplicacoes );
        lstAplicacoes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The listener is the inner DuploCliqueListener class below; a double click opens the
        // editing dialog.
        lstAplicacoes.addMouseListener(new DuploCliqueListener());

        // Two rows of three cells hold the six list buttons in the order they are added.
        pnlBtnAplicacoes = new JPanel(new GridLayout(2, 3));

        btnAppIncluir = new JButton("Add");
        btnAppIncluir.setMnemonic('A');
        // getResource resolves relative to this class's package; if the image is missing,
        // ImageIcon gets null and construction fails.
        btnAppIncluir.setIcon(new ImageIcon(getClass().getResource("res/img/novo.png")));
        btnAppIncluir.addActionListener(this);
        pnlBtnAplicacoes.add(btnAppIncluir);

        btnAppEditar = new JButton("Edit");
        btnAppEditar.setMnemonic('E');
        btnAppEditar.setIcon(new ImageIcon(getClass().getResource("res/img/editar.png")));
        btnAppEditar.addActionListener(this);
        pnlBtnAplicacoes.add(btnAppEditar);

        btnAppExcluir = new JButton("Delete");
        btnAppExcluir.setMnemonic('D');
        btnAppExcluir.setIcon(new ImageIcon(getClass().getResource("res/img/deletar.png")));
        btnAppExcluir.addActionListener(this);
        pnlBtnAplicacoes.add(btnAppExcluir);

        btnCima = new JButton("Move up");
        btnCima.setMnemonic('u');
        btnCima.setIcon(new ImageIcon(getClass().getResource("res/img/arrowup.png")));
        btnCima.addActionListener(this);
        pnlBtnAplicacoes.add(btnCima);

        btnBaixo = new JButton("Move down");
        btnBaixo.setMnemonic('n');
        btnBaixo.setIcon(new ImageIcon(getClass().getResource("res/img/arrowdown.png")));
        btnBaixo.addActionListener(this);
        pnlBtnAplicacoes.add(btnBaixo);
        
        btnOrdena = new JButton("Sort");
        btnOrdena.setMnemonic('S');
        btnOrdena.setIcon(new ImageIcon(getClass().getResource("res/img/az.png")));
        btnOrdena.addActionListener(this);
        pnlBtnAplicacoes.add(btnOrdena);

        pnlAplicacoes.add(new JScrollPane(lstAplicacoes),BorderLayout.CENTER);
        pnlAplicacoes.add(pnlBtnAplicacoes,BorderLayout.SOUTH);

        //Painel para a geração do arquivo
        pnlGeracao = new JPanel(new BorderLayout());
        pnlGeracao.setBorder (new TitledBorder("Available options:"));

        // Four rows, one for each of Open, Save, About and Exit.
        pnlBtnGeracao = new JPanel(new GridLayout(4, 1));

        btnAbrir = new JButton("Open APPLIST.DAT");
        btnAbrir.setMnemonic('p');
        btnAbrir.setIcon(new ImageIcon(getClass().getResource("res/img/pasta.png")));
        btnAbrir.addActionListener(this);
        pnlBtnGeracao.add(btnAbrir);

        btnSalvar = new JButton("Save APPLIST.DAT");
        btnSalvar.setMnemonic('v');
        btnSalvar.setIcon(new ImageIcon(getClass().getResource("res/img/gerar.png")));
        btnSalvar.addActionListener(this);
        pnlBtnGeracao.add(btnSalvar);

        btnSobre = new JButton("About this software...");
        btnSobre.setMnemonic('b');
        btnSobre.setIcon(new ImageIcon(getClass().getResource("res/img/sobre.png")));
        btnSobre.addActionListener(this);
        pnlBtnGeracao.add(btnSobre);

        btnSair = new JButton("Exit");
        btnSair.setMnemonic('x');
        btnSair.setIcon(new ImageIcon(getClass().getResource("res/img/cancelar.png")));
        btnSair.addActionListener(this);
        pnlBtnGeracao.add(btnSair);

        pnlGeracao.add(pnlBtnGeracao,BorderLayout.SOUTH);

        //Adiciona os painéis ao container
        container.add(pnlAplicacoes,BorderLayout.CENTER);
        container.add(pnlGeracao,BorderLayout.SOUTH);

        //Configurações do JFrame
        setSize(360, 410);
        setIconImage(new ImageIcon(getClass().getResource("res/img/ps2.png")).getImage());
        setResizable(false);
        // This has to run after setSize, because it centres using the frame's current size.
        centerFrameOnScreen(this); //Centraliza o jFrame na tela
        // This call comes last, so the frame appears only once every component has been added.
        setVisible(true);
    }

    /** Método main */
    public static void main(String args[])
    {
        //Adiciona a Look-And-Feel ao projeto
        try
        {
            //Look-And-Feel do sistema
            UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
        } catch (Exception e) { throw new RuntimeException(e); }

        // DefaultFont throws if the bundled font cannot be loaded, so start-up also fails without
        // it.
        Font defFont = new DefaultFont().getFont(Font.PLAIN, 11f);
       
        //Define a fonte padrão para os componentes da interface
        UIManager.put("Label.font", defFont);
        UIManager.put("Button.font", defFont);
        UIManager.put("List.font", defFont);
        UIManager.put("TextField.font", defFont);
        UIManager.put("TitledBorder.font", defFont);

        AppListEditor app = new AppListEditor();
        app.setDefaultCloseOperation(AppListEditor.EXIT_ON_CLOSE);
    }

    /** Método para centralizar uma janela na tela.
     * @param frame Janela a ser centralizada.
     */
    private void centerFrameOnScreen(JFrame frame)
    {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension f = frame.getSize();
        // Math.max keeps the corner on screen when the frame is larger than the display.
        frame.setBounds( Math.max(0, (d.width - f.width)/2), Math.max(0, (d.height - f.height)/2), f.width, f.height);
    }

    /** Método para edição do aplicativo selecionado. */
    private void AppEditar()
    {
        //Testa se existem aplicações no arquivo:
        if (lmAplicacoes.size()==0)
        {
            JOptionPane.showMessageDialog(this, "There are not applications to be edited!", "Warning", JOptionPane.WARNING_MESSAGE);
            return;
        }

        //Testa se está selecionada alguma aplicação:
        Aplicacao ap = (Aplicacao)lstAplicacoes.getSelectedValue();
        if(ap==null)
        {
            JOptionPane.showMessageDialog(this, "You must select an application first!", "Warning", JOptionPane.WARNING_MESSAGE);
            return;
        }

        //Abre a janela de manutenção de aplicação (edição)
        FrmManAplicacao f = new FrmManAplicacao(this, "Editing application", ap, false);
        f.setVisible(true);
        f.dispose();
    }

    /** Método para manipulação do evento dos botões. */
    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource()==btnAppIncluir) //Botão Adicionar
        {
            //Abre a janela de manutenção de aplicação (inclusão)
            Aplicacao ap = new Aplicacao();
            FrmManAplicacao f = new FrmManAplicacao(this, "Adding application", ap, true);
            f.setVisible(true);
            f.dispose();
            // On OK the dialog has set a title that is not blank; Close leaves the default empty
            // title, so an empty title here means cancelled.
            if (ap.getTitulo().compareTo("")!=0) //Verifica se os dados foram confirmados com o botão OK
            {
                lmAplicacoes.addElement(ap);
                lstAplicacoes.setSelectedValue(ap,true);
            }
        }
        if(e.getSource()==btnAppEditar) //Botão Editar
        {
             AppEditar();
        }
        if(e.getSource()==btnAppExcluir) //Botão Deletar
        {
            //Testa se existem aplicações no arquivo:
            if (lmAplicacoes.size()==0)
            {
                JOptionPane.showMessageDialog(this, "There are not applications to be deleted!", "Warning", JOptionPane.WARNING_MESSAGE);
                return;
            }

            //Testa se está selecionada alguma aplicação:
            Aplicacao ap = (Aplicacao)lstAplicacoes.getSelectedValue();
            if(ap==null)
            {
                JOptionPane.showMessageDialog(this, "You must select an application first!", "Warning", JOptionPane.WARNING_MESSAGE);
                return;
            }

            Object[] opcoes = {"Yes", "No"};
            // The last argument makes "No" the default button; n is the index of the chosen
            // option, and -1 if the dialog is closed.
            int n = JOptionPane.showOptionDialog(this, "Do you really want to delete the selected application?", "Confirmation",
                                                 JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[1]);
            
            if (n==0) //Yes
            {
                // removeElement removes the first element equal to ap, and Aplicacao does not
                // override equals, so this is the selected object itself.
                lmAplicacoes.removeElement(ap);
            }
        }
        if(e.getSource()==btnSair) //Botão Sair
        {
            System.exit(0);
        }
        if(e.getSource()==btnSobre) //Botão Sobre
        {
            JOptionPane.showMessageDialog(this, "Software developed by Example Author - author@mail.example\n\n" +
                          "*** This software is FREEWARE and Open Source - http://www.author-site.example/ ***\n\n" +
                          "Many thanks to: Sample Contributor (contrib_user) for the great info about APPLIST.DAT!", "About this software...", JOptionPane.INFORMATION_MESSAGE);
        }
        // An empty list is refused, so a saved file always holds at least one record.
        if(e.getSource()==btnSalvar) //Botão Gerar
        {
            //Verifica se existe pelo menos uma aplicação para incluir no arquivo
            if (lmAplicacoes.size()==0)
            {
                JOptionPane.showMessageDialog(this, "You must have at least one application in the list!", "Warning", JOptionPane.WARNING_MESSAGE);
                return;
            }

            try
            {
                JFileChooser fc = new JFileChooser(new File(new File(".").getCanonicalPath()));
                fc.setFileFilter(new AppListFileFilter());
                fc.setDialogTitle("Save APPLIST.DAT to...");
                // Only a directory is picked; GeraAppList always writes APPLIST.DAT inside it, so
                // the file filter is for browsing only.
                fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                if (fc.showSaveDialog(this)==JFileChooser.APPROVE_OPTION)
                {
                    // GeraAppList lança exceção se a gravação falhar, e então esta mensagem não aparece.
                    AppList.GeraAppList(lmAplicacoes, fc.getSelectedFile().getAbsolutePath());
                    JOptionPane.showMessageDialog(this, "APPLIST.DAT saved successfuly!", "Information", JOptionPane.INFORMATION_MESSAGE);
                }
            }catch (Exception ex)
            {
                JOptionPane.showMessageDialog(this, "APPLIST.DAT could not be saved!", "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
        if(e.getSource()==btnAbrir) //Botão Abrir
        {
            try
            {
                JFileChooser fc = new JFileChooser(new File(new File(".").getCanonicalPath()));
                fc.setFileFilter(new AppListFileFilter());
                fc.setDialogTitle("Open APPLIST.DAT...");
                if (fc.showOpenDialog(this)==JFileChooser.APPROVE_OPTION)
                {
                    // An invalid signature leaves the current list as it is; a read error during
                    // loading can leave it partly replaced.
                    AppList.AbreAppList(lmAplicacoes, fc.getSelectedFile().getAbsolutePath(), this);
                }
            }catch (Exception ex) {}
        }
        if(e.getSource()==btnCima) //Botão Mover para cima
        {
            moveItemCima();
        }
        if(e.getSource()==btnBaixo) //Botão Mover para baixo
        {
            moveItemBaixo();
        }
        if(e.getSource()==btnOrdena) //Botão Ordenar
        {
            ordenaLista();
        }
    }

    /** Método para mover o item da lista para cima. */
    private void moveItemCima()
    {
        int indice = lstAplicacoes.getSelectedIndex();
        if (indice==-1 || indice==0) return;

        Aplicacao item1 = (Aplicacao)lmAplicacoes.getElementAt(indice-1);
        Aplicacao item2 = (Aplicacao)lmAplicacoes.getElementAt(indice);

        // Both slots are overwritten, not removed and inserted, so the model size never changes
        // during the swap.
        lmAplicacoes.setElementAt(item2, indice-1);
        lmAplicacoes.setElementAt(item1, indice);

        // Selection follows the moved item so that repeated clicks keep moving the same
        // application.
        lstAplicacoes.setSelectedIndex(indice-1);
        lstAplicacoes.ensureIndexIsVisible(indice-1);
    }

    /** Método para mover o item da lista para baixo. */
    private void moveItemBaixo()
    {
        int indice = lstAplicacoes.getSelectedIndex();
        // Nothing happens with no selection or when the last item is already selected.
        if (indice==-1 || indice==lmAplicacoes.size()-1) return;

        Aplicacao item1 = (Aplicacao)lmAplicacoes.getElementAt(indice);
        Aplicacao item2 = (Aplicacao)lmAplicacoes.getElementAt(indice+1);

        lmAplicacoes.setElementAt(item2, indice);
        lmAplicacoes.setElementAt(item1, indice+1);

        lstAplicacoes.setSelectedIndex(indice+1);
        lstAplicacoes.ensureIndexIsVisible(indice+1);
    }
    
    /** Ordena a lista por nome do Aplicativo */
    @SuppressWarnings("unchecked")
    private void ordenaLista()
    {
        //Cria comparador que ignora maiúsculas/minúsculas
        Comparator<Aplicacao> comp = new Comparator<Aplicacao>(){
           public int compare(Aplicacao a, Aplicacao b)
           {
               // Order is case-insensitive by title; Collections.sort is stable, so equal titles
               // keep their current relative order.
               return a.toString().compareToIgnoreCase(b.toString());
           }
        };
        //Vetor temporário que conterá a lista
        Vector<Aplicacao> lista = new Vector<Aplicacao>();
        //Preenche o vetor com os itens da lista
        for (int i=0; i<lmAplicacoes.size(); i++)
        {
            lista.add( (Aplicacao)lmAplicacoes.get(i) );
        }
        //Ordena o vetor
        Collections.sort(lista,comp);

        //Remove os itens da lista
        lmAplicacoes.removeAllElements();
        
        //Adiciona novamente os itens à lista, agora devem estar ordenados
        for (int i=0; i<lista.size(); i++)
        {
            lmAplicacoes.addElement( lista.get(i) );
        }

    }

    //MouseAdapter que verifica quando houver evento de duplo clique no item da lista,
    //para abrir a janela de edição
    private class DuploCliqueListener extends MouseAdapter
    {
        @Override
        public void mouseClicked(MouseEvent e)
        {
            // A single click only selects; the second click of a double click calls AppEditar,
            // which checks for a selection.
            if (e.getClickCount()==2)
               AppEditar();
        }
    }
}
