import java.io.File;

import javax.swing.filechooser.FileFilter;

/** Filtro dos seletores de arquivo: mostra somente diretórios e arquivos APPLIST.DAT. */
public class AppListFileFilter extends FileFilter
{
    /** Aceita diretórios e arquivos de nome APPLIST.DAT, em maiúsculas ou minúsculas. */
    @Override
    public boolean accept(File arquivo)
    {
        // Directories must pass or the chooser could not move into them. The whole name must
        // match, so APPLIST.DAT.bak is rejected.
        return arquivo.isDirectory() || arquivo.getName().equalsIgnoreCase("APPLIST.DAT");
    }

    /** Descrição do filtro mostrada no seletor de arquivos. */
    @Override
    public String getDescription()
    {
        return "APPLIST.DAT";
    }
}
