import fenroza.HandleZip;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Example caller: run from a folder that holds BlackboardSub/<download>/, with the download's
 * name and a project name as arguments. Leaves each zip in BigD/<project>/projects/<name>.zip/.
 */
public class MoveDownload
{
    public static void main(String[] args) throws IOException
    {
        String download = args[0];
        String project = args[1];
        // The library creates no BigD/<project>/ of its own.
        new File("BigD/" + project).mkdirs();

        ArrayList<String> files = new ArrayList<>();
        for (File f : new File("BlackboardSub/" + download).listFiles())
        {
            files.add(f.getName());
        }

        HandleZip zip = new HandleZip();
        zip.extract(files, download, project);
        zip.rename(files, project);
        zip.rename2(files, project);
        zip.unzip(HandleZip.globalarrNames, project);
        zip.rename3(HandleZip.globalarrNames, project);
    }
}
