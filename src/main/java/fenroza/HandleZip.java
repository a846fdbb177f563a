/*
 * Moves downloaded submission folders and zip archives between the working directory and a
 * per-project tree under BigD, which holds the submissions, projects and code folders, using File
 * renames and folder creation. Static fields carry state from one call to the next, so the order
 * of calls matters. extract resets globalarrNames, rename then fills it with short names cut from
 * the zip file names, and unzip, rename2 and rename3 read it back by index. rename4 and rename5
 * replace it with the caller's list. mergeFiles is independent and appends the lines of several
 * files to one.
 */
package fenroza;

import codecheckereventsbegin.NewCodeCheck;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class HandleZip
{
    /**
     * Holds the last list passed to unzip.
     */
    public static ArrayList globalarrL;
    public static String globalname;
    /**
     * Static, so it counts extract calls across all instances: the first call moves the whole
     * download folder, and later calls move a single entry from it.
     */
    public static int universalcount;

    /**
     * Short zip names built by rename, or the caller's list after rename4 or rename5; it is null
     * until extract or one of those methods has run.
     */
    public static ArrayList globalarrNames;
    public static boolean test;
    /**
     * The most recent dot-free name seen by rename4; it names the code subfolder that receives the
     * dotted names after it, and renamePart2 reads it.
     */
    public static String globalnamepart2;

    //This function moves the downloaded Blackboard submissions into the project's submissions folder
    public void extract(ArrayList arrL, String name, String projectname)
    {
        globalarrNames = new ArrayList();
        File file2 = new File("BlackboardSub/" + name);
        // If the download folder is missing, listFiles returns null and reading its length throws
        // NullPointerException.
        File list2[] = file2.listFiles();
        int size = list2.length;
        universalcount++;
        if (universalcount > 1)
        {
            // On this path arrL needs at least two entries, since index 1 is read; otherwise get
            // throws IndexOutOfBoundsException.
            String names = arrL.get(1).toString();
            String fileSubDir = "BigD/" + projectname +"/submissions";
            File oldF = new File("BlackboardSub/" + name + "/" + names);
            File newF = new File(fileSubDir);
            if (oldF.exists())
            {
                System.out.println("Yes");
            }
            // The target is deleted first so the rename can take its place; delete removes only a
            // file or an empty folder, so a non-empty submissions folder stays and the rename
            // returns false.
            newF.delete();
            if (oldF.renameTo(newF))
            {
                System.out.println("Yeahhh");
            }
        }
        else
        {
            NewCodeCheck init1 = new NewCodeCheck();
            // Each pass repeats the same move of the whole download folder, so only the first pass
            // can succeed; later renames find no source and return false.
            for (int j = 0; j < arrL.size(); j++)
            {
                String names = arrL.get(j).toString();
                names = arrL.get(1).toString();
                String fileSubDir = "BigD/" + projectname + "/submissions";
                File oldF = new File("BlackboardSub/" + name);
                File newF = new File(fileSubDir);
                newF.delete();
                if (oldF.renameTo(newF))
                {
                    System.out.println("Yeahhh");
                }
            }
        }

    }

    //Function used to identify the Zip folders that are downloaded
    public void rename(ArrayList arrL, String projectname) throws IOException
    {
        String fileName;
        String fileSubDir = "BigD/" + projectname + "/submissions";
        File oldF = new File(fileSubDir);
        // A missing submissions folder gives a null list and a NullPointerException on its length.
        File list[] = oldF.listFiles();
        for (int i = 0; i < list.length; i++)
        {
            fileName = list[i].getName();

            // A name shorter than three characters throws StringIndexOutOfBoundsException here.
            String extension = fileName.substring(fileName.length() - 3);
            //Deletes everything that is NOT a Zip folder
            if (extension.compareToIgnoreCase("zip") != 0)
            {
                File removeF = new File("BigD/" + projectname + "/submissions" + "/" + fileName);
                removeF.delete();
            } 
            else
            {
                // Example: "hw1_student7_attempt_2.zip" stops the first scan at 3, so count
                // becomes 4, the second scan stops at 12, and the new name is "student7.zip". A
                // name with fewer than two underscores throws StringIndexOutOfBoundsException from
                // charAt.
                int count = 0;
                //The new name is the text between the first and second underscore
                while (fileName.charAt(count) != '_')
                {
                    count++;
                }
                count++;
                int secondcount = count;
                while (fileName.charAt(secondcount) != '_')
                {
                    secondcount++;
                }
                String editname = fileName.substring(count, secondcount) + ".zip";
                // Requires extract to have created the list first; otherwise globalarrNames is
                // null here.
                globalarrNames.add(editname);
                
                File zipF = new File("BigD/" + projectname + "/submissions" + "/" + fileName);

                if(zipF.exists())
                {
                    System.out.println("true");
                }
                // A relative path, so this removes any file with the original name from the
                // working directory, not from submissions.
                File choosenF2 = new File(fileName);
                choosenF2.delete();
                if(choosenF2.exists())
                {
                    System.out.println("true");
                }
                // Also relative: the zip leaves submissions and lands in the working directory
                // under its short name, where rename2 picks it up.
                File choosenF = new File(editname);
                if (zipF.renameTo(choosenF))
                {
                    System.out.println("tre");
                }

                for (int k = 0; k < arrL.size(); k++)
                {
                    int tester = editname.compareTo(arrL.get(k).toString());
                    if (tester == 0)
                    {
                    }
                }
            }
        }
    }

    public void unzip(ArrayList arrL, String name) throws IOException
    {
        String names;
        globalarrL = arrL; //Saving the arraylist to global variable
        globalname = name;
        for (int i = 0; i < arrL.size(); i++)
        {
            names = arrL.get(i).toString();
            // A holder folder is made under projects for each entry; mkdirs also creates the
            // missing parents.
            String fileSubDir = "BigD/" + name + "/projects/" + names + "/holder";
            File newF = new File(fileSubDir);
            newF.mkdirs();
            String loopName1 = arrL.get(i).toString();//this is the name in the Submissions Folder
            System.out.println(loopName1);
            
            File directory2 = new File("BigD/" + name + "/submissions/" + loopName1);
            boolean submissionExists = directory2.exists();
            if (submissionExists)
            {
                System.out.println("poop");
            }
            else
            {
                System.out.println("DNE");
            }
            // The same path was just made a folder by mkdirs, so createNewFile finds it present
            // and returns false.
            File createNameFile = new File("BigD/" + name + "/projects/" + names + "/");
            createNameFile.createNewFile();
            
            // Concatenating a File inserts its path without the trailing slash, so for project p
            // and entry x the result is "BigD/p/projects/x/BigD/p/projects/x"; mkdir creates only
            // the last level, so it succeeds only if all the levels above it exist.
            fileSubDir = "BigD/" + name + "/projects/" + names + "/" + createNameFile;
            File newF2 = new File(fileSubDir);
            newF2.mkdir();
            if (newF2.exists())
            {
                System.out.println("true");
            }
            // Indexes globalarrNames with the position in arrL, so arrL must not be longer than
            // the list rename built.
            String names2 = globalarrNames.get(i).toString();
            fileSubDir = "BigD/" + name + "/submissions/" + names2;
            File newF3 = new File(fileSubDir);
            if (newF3.exists())
            {
                System.out.println("true");
            }

            // delete removes only empty folders or files, so holder is removed only if nothing was
            // put in it.
            newF2.delete();
            newF.delete();

            if (submissionExists)
            {
                System.out.println("poop");
            }
            else
            {
                System.out.println("DNE");
            }
        }

    }

    public void rename2(ArrayList arrL, String projectname)
    {
        String names;
        // Inverse of the move in rename: each short-named file is moved from the working directory
        // back into submissions.
        for (int i = 0; i < globalarrNames.size(); i++)
        {
            names = globalarrNames.get(i).toString();
            File oldF = new File(names);
            String fileSubDir = "BigD/" + projectname + "/submissions/" + names;
            File newF = new File(fileSubDir);
            if (oldF.renameTo(newF))
            {
                System.out.println("fo");
            }
        }
    }

    public void rename3(ArrayList arrL, String projectname)
    {
        String testname;
        String names;
        String fileSubDir;
        for (int i = 0; i < globalarrNames.size(); i++)
        {
            testname = globalarrNames.get(i).toString();
            // Each file goes from submissions into a project folder named after the file itself,
            // e.g. "student7.zip" becomes projects/student7.zip/student7.zip; renameTo does not
            // create that folder, so it must already exist.
            names = "BigD/" + projectname + "/submissions/" + globalarrNames.get(i).toString();
            File oldF = new File(names);
            fileSubDir = "BigD/" + projectname + "/projects/" + globalarrNames.get(i) + "/" + testname;
            File newF = new File(fileSubDir);
            if (oldF.renameTo(newF))
            {
                System.out.println("fo");
            }
        }
    }

    public void rename4(ArrayList arrL, String projectname) throws IOException
    {
        String names;
        // The shared field now refers to the caller's list object.
        globalarrNames = arrL;
        for (int i = 0; i < globalarrNames.size(); i++)
        {
            names = globalarrNames.get(i).toString();
            int tracker = 0;
            // A name holding a dot is treated as a file of the current group; a dot-free name
            // starts a new group. Example: ["s7", "a.java", "b.java", "s8", "c.java"] puts a.java
            // and b.java in code/s7 and c.java in code/s8.
            for (int j = 0; j < names.length(); j++)
            {

                if (names.charAt(j) == '.')
                {
                    test = false;

                    tracker = 1;
                    names = globalnamepart2;
                    break;
                }
            }
            if (tracker == 0)
            {

                // The dot-free name itself also becomes an empty file inside its own folder, e.g.
                // code/s7/s7, through the createNewFile and move below.
                globalnamepart2 = names;
                String fileSubDir = "BigD/" + projectname + "/code/" + globalnamepart2 + "/";
                File newF = new File(fileSubDir);
                newF.mkdir();
                if (newF.exists())
                {
                    System.out.println("Yeahh");
                }
                names = globalarrNames.get(i).toString();
                File oldF = new File(names);
                // Creates an empty file in the working directory if none exists, so renamePart2
                // always has a source to move, unless the folder already holds that name: then it
                // is kept.
                if (oldF.exists() || !new File(newF, names).exists())
                {
                    oldF.createNewFile();
                    renamePart2(arrL, projectname, i);
                }
            }
            else
            {
                // No folder is made on this path, so the move needs a folder created by an earlier
                // dot-free entry; if none came before in any call, the path segment reads null.
                String fileSubDir = "BigD/" + projectname + "/code/" + globalnamepart2 + "/";
                File newF = new File(fileSubDir);
                names = globalarrNames.get(i).toString();
                File oldF = new File(names);
                if (oldF.exists() || !new File(newF, names).exists())
                {
                    oldF.createNewFile();
                    renamePart2(arrL, projectname, i);
                }
            }

        }
    }

    public void renamePart2(ArrayList arrL, String projectname, int i)
    {
        String names;
        String fileSubDir;
        names = globalarrNames.get(i).toString();

        File oldF = new File(names);
        if (oldF.exists())
        {
            System.out.println("yeahh");
        }
        // Uses the folder chosen by rename4, so it must be called after rename4 has set
        // globalnamepart2.
        fileSubDir = "BigD/" + projectname + "/code/" + globalnamepart2 + "/" + names;
        File newF = new File(fileSubDir);
        if (newF.exists())
        {
            System.out.println("yeahh");
        }
        // A file already at the target is deleted so the rename can replace it.
        newF.delete();

        if (oldF.renameTo(newF))
        {
            System.out.println("fo");
        }

    }

    public static void mergeFiles(File[] files, File mergedFile)
    {

        FileWriter fstream = null;
        BufferedWriter out = null;
        try
        {
            // Opened in append mode, so existing content of mergedFile is kept; if it cannot be
            // opened, nothing is read and the method returns.
            fstream = new FileWriter(mergedFile, true);
            out = new BufferedWriter(fstream);
        } catch (IOException e1)
        {
            e1.printStackTrace();
            return;
        }

        for (File f : files)
        {
            System.out.println("merging: " + f.getName());
            FileInputStream fis;
            try
            {
                fis = new FileInputStream(f);
                // No charset is given, so each file is decoded with the platform default.
                BufferedReader in = new BufferedReader(new InputStreamReader(fis));
                try
                {
                    String aLine;
                    while ((aLine = in.readLine()) != null)
                    {
                        out.write(aLine);
                        // Every line, including a last line that had no line break, ends with the
                        // platform line separator.
                        out.newLine();
                    }
                } finally
                {
                    in.close();
                }
            } catch (IOException e)
            {
                // A file that fails to open or read is reported and skipped; lines already copied
                // from it stay, and the remaining files are still merged.
                e.printStackTrace();
            }

        }

        try
        {
            out.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
     }

    public void rename5(ArrayList arrL, String projectname) throws IOException
    {
        String names;
        globalarrNames = arrL;
        for (int i = 0; i < globalarrNames.size(); i++)
        {
            globalarrNames.get(i).toString();
            names = arrL.get(1).toString();
        

            // mkdir creates one level, so BigD/<project> must already exist.
            String fileSubDir = "BigD/" +  projectname + "/submissions";
            File newF = new File(fileSubDir);
            newF.mkdir();
            if (newF.exists())
            {
                System.out.println("Yeahh");
            }
            // renamePart3 ignores i and scans the whole downloads tree each time, so only the
            // first pass has anything to move.
            renamePart3(arrL, projectname, i);
        }
    }

    public void renamePart3(ArrayList arrL, String projectname, int i)
    {
        String testname;
        String names;
        names = arrL.get(0).toString();
        names = "BlackboardSub/";
        File oldF = new File(names);
        // Lists the top level of the downloads folder; a missing folder gives null and a
        // NullPointerException on its length.
        File list[] = oldF.listFiles();
        for (int j = 0; j < list.length;j++)
        {
            testname = list[j].toString();
            File oldF2 = new File(testname);
            File list2[] = oldF2.listFiles();
            // Plain files have no listing and are skipped; only folders are searched one level
            // down.
            if (list2 != null)
            {
                for (int k = 0; k < list2.length; k++)
                {
                    testname = list2[k].toString();
                    File oldF3 = new File(testname);
                    if (oldF3.exists())
                    {
                        System.out.println("yeahh");
                    }

                    // Entries are flattened by name alone, so x inside two different download
                    // folders both target submissions/x.
                    String fileSubDir = "BigD/" + projectname + "/submissions/" + list2[k].getName();
                    File newF = new File(fileSubDir);
                    newF.mkdirs();
                    if (newF.exists())
                    {
                        System.out.println("yeahh");
                    }
                    newF.delete();

                    // The target is the entry's own name inside submissions. mkdirs made it as an
                    // empty folder, which delete cleared, so the rename takes its place.
                    if (oldF3.renameTo(newF))
                    {
                        System.out.println("fo");
                   }
                }
            }
        }

    }
  

}
