import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/** Formulário para inclusão ou edição de uma aplicação. */
public class FrmManAplicacao extends JDialog implements ActionListener
{
    private JPanel pnlDadosAplicacao, pnlOkFechar;
    private JLabel lblTitulo, lblAutor, lblDescricao, lblExecutavel;
    private JTextField txtTitulo, txtAutor, txtDescricao, txtExecutavel;
    private JList lstArquivos;
    private DefaultListModel lmArquivos;
    private JButton btnOk, btnFechar;

    private Aplicacao aplicacao;
    private boolean incluir;

    /**
     * @param owner Janela proprietária da caixa de diálogo.
     * @param titulo Título mostrado no formulário.
     * @param aplicacao Objeto com os dados da aplicação. Em modo edição, este será o objeto a ser alterado.
     * @param incluir Informa qual é o modo de trabalho do formulário. TRUE entra em modo inclusão e FALSE em modo edição.
     */
    public FrmManAplicacao(Frame owner, String titulo, Aplicacao aplicacao, boolean incluir)
    {
        // The third argument makes the dialog modal, so the caller's setVisible(true) waits until
        // this dialog hides itself.
        super(owner, titulo, true);

        this.aplicacao = aplicacao;
        this.incluir = incluir;

        Container container = getContentPane();
        container.setLayout(new BorderLayout());

        pnlDadosAplicacao = new JPanel(new GridLayout(8, 1));
        pnlDadosAplicacao.setBorder(new TitledBorder("Application Info:"));

        lblTitulo = new JLabel("Title:");
        pnlDadosAplicacao.add(lblTitulo);
        txtTitulo = new JTextField(10);
        txtTitulo.setText(aplicacao.getTitulo());
        pnlDadosAplicacao.add(txtTitulo);

        lblAutor = new JLabel("Author:");
        pnlDadosAplicacao.add(lblAutor);
        txtAutor = new JTextField(10);
        txtAutor.setText(aplicacao.getAutor());
        pnlDadosAplicacao.add(txtAutor);

        lblDescricao = new JLabel("Description (use \\n to line-break):");
        pnlDadosAplicacao.add(lblDescricao);
        txtDescricao = new JTextField(10);
        // Real newlines are shown as the literal "\n" in the single-line field, which is the
        // reverse of the conversion done in setDescricao.
        txtDescricao.setText(aplicacao.getDescricao().replace("\n", "\\n"));
        pnlDadosAplicacao.add(txtDescricao);

        lblExecutavel = new JLabel("Filename:");
        pnlDadosAplicacao.add(lblExecutavel);
        txtExecutavel = new JTextField(10);
        txtExecutavel.setText(aplicacao.getExecutavel());
        pnlDadosAplicacao.add(txtExecutavel);

        pnlOkFechar = new JPanel(new GridLayout(1, 2));
        
        btnOk = new JButton("OK");
        btnOk.setMnemonic('O');
        btnOk.setIcon(new ImageIcon(getClass().getResource("res/img/ok.png")));
        btnOk.addActionListener(this);
        pnlOkFechar.add(btnOk);

        btnFechar = new JButton("Close");
        btnFechar.setMnemonic('C');
        btnFechar.setIcon(new ImageIcon(getClass().getResource("res/img/cancelar.png")));
        btnFechar.addActionListener(this);
        pnlOkFechar.add(btnFechar);

        container.add(pnlDadosAplicacao,BorderLayout.NORTH);
        container.add(pnlOkFechar,BorderLayout.SOUTH);

        // The window close button does nothing; only Close or OK can end the dialog, so add and
        // edit always finish through actionPerformed.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setSize(400, 250);
        setResizable(false);
        setLocationRelativeTo(owner);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource()==btnFechar) //Botão Fechar
        {
            // Close only hides the dialog; the object is left unchanged, so in add mode the title
            // stays empty and the caller discards the object.
            setVisible(false);
        }

        if (e.getSource()==btnOk) //Botão OK
        {
            // Each check stops at the first blank field and puts focus there, so nothing is saved
            // until all four are filled.
            if(txtTitulo.getText().trim().length()==0) //Verifica se o usuário digitou o título corretamente
            {
                JOptionPane.showMessageDialog(this, "You must type application's title!", "Warning", JOptionPane.WARNING_MESSAGE);
                txtTitulo.requestFocus();
                return;
            }
            if(txtAutor.getText().trim().length()==0) //Verifica se o usuário digitou o autor corretamente
            {
                JOptionPane.showMessageDialog(this, "You must type application's author!", "Warning", JOptionPane.WARNING_MESSAGE);
                txtAutor.requestFocus();
                return;
            }
            if(txtDescricao.getText().trim().length()==0) //Verifica se o usuário digitou a descricao corretamente
            {
                JOptionPane.showMessageDialog(this, "You must type application's description!", "Warning", JOptionPane.WARNING_MESSAGE);
                txtDescricao.requestFocus();
                return;
            }
            if(txtExecutavel.getText().trim().length()==0) //Verifica se o usuário digitou o nome do executável corretamente
            {
                JOptionPane.showMessageDialog(this, "You must type application's filename!", "Warning", JOptionPane.WARNING_MESSAGE);
                txtExecutavel.requestFocus();
                return;
            }

            //Salvar as mudanças no objeto aplicacao
            aplicacao.setTitulo(txtTitulo.getText());
            aplicacao.setAutor(txtAutor.getText());
            aplicacao.setDescricao(txtDescricao.getText());
            // The filename is uppercased and backslashes become slashes before it is stored, so
            // saved names always use forward slashes.
            aplicacao.setExecutavel(txtExecutavel.getText().toUpperCase().replace('\\','/'));

            setVisible(false);
        }
    }
}
