/** Classe que armazena as informações de cada aplicação. */
public class Aplicacao
{
    private String titulo;
    private String autor;
    private String descricao;
    private String executavel="";

    /** Construtor da classe.  */
    public Aplicacao()
    {
        descricao = "";
        autor = "";
        titulo = "";
    }

    /**
     Define o nome da aplicação.
     @param titulo String com o nome da aplicação. Máximo de 127 caracteres.
     */
    public void setTitulo(String titulo)
    {
        // The limit keeps the title one byte short of its 128-byte field, so at least one zero
        // byte always follows it; the reader relies on that zero to find the end of the string.
        if (titulo.length() > 127)
            titulo = titulo.substring(0, 127);

        this.titulo = titulo;
    }

    /**
     Retorna o nome da aplicação.
     @return String contendo o nome da aplicação.
     */
    public String getTitulo()
    {
        return titulo;
    }

    /**
     Define o nome do autor da aplicação.
     @param autor String com o nome do autor da aplicação. Máximo de 31 caracteres.
     */
    public void setAutor(String autor)
    {
        // Same rule as the title: 31 characters in a 32-byte field leaves room for the terminating
        // zero.
        if (autor.length() > 31)
            autor = autor.substring(0, 31);

        this.autor = autor;
    }

    /**
     Retorna o nome do autor da aplicação.
     @return String contendo o nome do autor da aplicação.
     */
    public String getAutor()
    {
        return autor;
    }

    /** Define a descrição da aplicação
     * @param descricao String contendo a descrição da aplicação. Máximo de 1023 caracteres.
     */
    public void setDescricao(String descricao)
    {
        // Truncation runs before the "\n" conversion, so a 1023-character input full of "\n" pairs
        // ends up shorter than 1023 after replacement, never longer.
        if (descricao.length() > 1023)
            descricao = descricao.substring(0, 1023);
        //Converte a sequência literal "\n" em quebra de linha
        //O usuário digita "\n" no TextField para indicar uma quebra de linha
        descricao = descricao.replace("\\n", "\n");
        
        this.descricao = descricao;
    }

    /**
     Retorna a descrição da aplicação.
     @return String contendo a descrição da aplicação.
     */
    public String getDescricao()
    {
        return descricao;
    }

    /**
     Define o nome do executável (XMB) da aplicação.
     @param executavel String com o nome do executável da aplicação. Máximo de 127 caracteres.
     */
    public void setExecutavel(String executavel)
    {
        if (executavel.length() > 127)
            executavel = executavel.substring(0, 127);

        // No other case conversion happens here; FrmManAplicacao uppercases the name and turns
        // backslashes into slashes before calling this.
        this.executavel = executavel;
    }

    /**
     Retorna o nome do executável (XMB) da aplicação.
     @return String contendo o nome do executável da aplicação.
     */
    public String getExecutavel()
    {
        return executavel;
    }

    /** Método utilizado pela JList para desenhar o nome da aplicação. */
    @Override
    public String toString()
    {
        // A new object has an empty title, and the editor treats an empty title as "dialog
        // cancelled".
        return titulo;
    }
}
