import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/** Classe que gera e abre o arquivo APPLIST.DAT. */
public class AppList
{
    /**
     Método para geração do arquivo APPLIST.DAT.
     @param lista Lista contendo os dados das aplicações a serem especificadas no arquivo gerado.
     @param diretorio String contendo o diretório onde o arquivo deverá ser gerado.
     */
    public static void GeraAppList(DefaultListModel lista, String diretorio)
    {
        // Mode "rw" creates the file if it is absent; an existing file is emptied below with
        // setLength(0).
        try (RandomAccessFile arquivo = new RandomAccessFile(diretorio+"/APPLIST.DAT","rw")) //Abre o arquivo para escrita
        {
            byte[] assinatura = {68, 77, 83, 51}; //'DMS3' en ASCII (0x444d5333)
            int versao = 16; //Versão do app.list
            // This counts only the padding zero bytes written, not a sum of the content; it stays
            // 0 until the loop finishes and is patched in at offset 4.
            int checksum = 0; //Checksum para o conteúdo do arquivo
            int n_aplicacoes = lista.size(); //Número de aplicações do app.list

            arquivo.setLength(0); //Esvazia o arquivo, caso ja exista
            arquivo.write(assinatura); //Escreve a assinatura 'DMS3'
            // RandomAccessFile.writeInt is big-endian, so each value is byte-swapped first to land
            // little-endian on disk, for example 16 becomes bytes 10 00 00 00.
            arquivo.writeInt(toLittleEndian(checksum)); //Escreve o checksum para o conteúdo do arquivo
            arquivo.writeInt(toLittleEndian(versao)); //Escreve a versão do app.list
            arquivo.writeInt(toLittleEndian(n_aplicacoes)); //Escreve o número de aplicações do app.list

            //Escreve cada aplicação do app.list
            for (int i=0; i < lista.size(); i++)
            {               
                Aplicacao app = (Aplicacao)lista.get(i);
                byte[] texto; //Bytes do campo sendo gravado
                // Os textos são gravados em ISO-8859-1, e o preenchimento parte do número de bytes
                // gravados, para que cada campo fique no seu tamanho exato.
                texto = app.getTitulo().getBytes(StandardCharsets.ISO_8859_1);
                arquivo.write(texto); //Título da aplicação
                for (int j=texto.length; j<128; j++) //Completa o restante com 0x00 para um campo de 128 bytes
                {
                    arquivo.write(0x00);
                    checksum++;
                }
                texto = app.getAutor().getBytes(StandardCharsets.ISO_8859_1);
                arquivo.write(texto); //Autor
                for (int j=texto.length; j<32; j++) //Completa o restante com 0x00 para um campo de 32 bytes
                {
                    arquivo.write(0x00);
                    checksum++;
                }
                texto = app.getDescricao().getBytes(StandardCharsets.ISO_8859_1);
                arquivo.write(texto); //Descrição
                // Each record is 128 + 32 + 1024 + 128 = 1312 bytes, after a 16-byte header of
                // signature, checksum, version and count.
                for (int j=texto.length; j<1024; j++) //Completa o restante com 0x00 para um campo de 1024 bytes
                {
                    arquivo.write(0x00);
                    checksum++;
                }
                texto = app.getExecutavel().getBytes(StandardCharsets.ISO_8859_1);
                arquivo.write(texto); //Executável
                for (int j=texto.length; j<128; j++) //Completa o restante com 0x00 para um campo de 128 bytes
                {
                    arquivo.write(0x00);
                    checksum++;
                }
            }

            //Escreve o valor do checksum no seu devido campo
            arquivo.seek(4);
            arquivo.writeInt(toLittleEndian(checksum));
        }catch (Exception ex) { throw new RuntimeException(ex); }
    }

    /**
     Método para abertura do arquivo APPLIST.DAT.
     @param lista Lista contendo os dados das aplicações do arquivo.
     @param nome_arquivo String contendo o nome do arquio a ser aberto.
     @param janela Janela principal, para ser utilizada como owner das caixas de diálogo de somente um aviso.
     */
    public static void AbreAppList(DefaultListModel lista, String nome_arquivo, JFrame janela)
    {
        try (RandomAccessFile arquivo = new RandomAccessFile(nome_arquivo,"r")) //Abre o arquivo para leitura
        {

            byte[] assinatura = new byte[4];
            byte[] titulo = new byte[128];
            byte[] autor = new byte[32];
            byte[] descricao = new byte[1024];
            byte[] executavel = new byte[128];

            //Verifica a validade da assinatura
            arquivo.read(assinatura);
            // Only the signature is checked; the version and checksum fields are not read.
            if (new String(assinatura).compareTo("DMS3") != 0)
            {
                JOptionPane.showMessageDialog(janela, "The selected file is not a valid APPLIST.DAT file!", "Warning", JOptionPane.INFORMATION_MESSAGE);
                return; //Encerra o método caso a assinatura não seja válida
            }

            arquivo.seek(12); //Número de aplicações
            // The count is stored little-endian, so readInt's big-endian result is swapped back.
            int total_aplicacoes = toLittleEndian(arquivo.readInt());
            arquivo.seek(16); //Início da leitura das aplicações
            lista.removeAllElements();
            // Reading stops at end of file or once the header count is reached, whichever comes
            // first.
            for (int cont=1; (arquivo.read(titulo)!=-1) && (cont<=total_aplicacoes); cont++)
            {
                arquivo.read(autor);
                arquivo.read(descricao);
                arquivo.read(executavel);
                String s_titulo = new String(titulo, StandardCharsets.ISO_8859_1);
                String s_autor = new String(autor, StandardCharsets.ISO_8859_1);
                String s_descricao = new String(descricao, StandardCharsets.ISO_8859_1);
                String s_executavel = new String(executavel, StandardCharsets.ISO_8859_1);

                // indexOf returns -1 for a field with no zero byte, and substring then throws; the
                // catch below ends loading with the list only partly filled, and warns.
                s_titulo = s_titulo.substring(0, s_titulo.indexOf(0x00));
                s_autor = s_autor.substring(0, s_autor.indexOf(0x00));
                s_descricao = s_descricao.substring(0, s_descricao.indexOf(0x00));
                s_executavel = s_executavel.substring(0, s_executavel.indexOf(0x00));

                Aplicacao aplicacao = new Aplicacao();
                aplicacao.setTitulo(s_titulo);
                aplicacao.setAutor(s_autor);
                // setDescricao also turns a literal "\n" sequence into a newline.
                aplicacao.setDescricao(s_descricao);
                aplicacao.setExecutavel(s_executavel);

                lista.addElement(aplicacao);
            }
        }catch (Exception ex)
        {
            JOptionPane.showMessageDialog(janela, "The selected file could not be read!", "Warning", JOptionPane.WARNING_MESSAGE);
        }
    }

    /** Função para converter número no formato big-endian para little endian. */
    private static int toLittleEndian(int valor)
    {
        // The swap reverses all four bytes, for example 0x00000010 becomes 0x10000000; doing it
        // twice gives back the first value, so the same function serves reading and writing.
        return ( valor>>>24)  | (valor<<24)
             | ((valor<< 8) & 0x00FF0000)
             | ((valor>> 8) & 0x0000FF00) ;
    }
}
