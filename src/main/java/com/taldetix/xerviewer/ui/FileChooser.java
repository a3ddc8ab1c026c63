/*
 * Lets the user browse external storage from its root and pick a file whose name contains ".xer".
 * Each listing rebuilds two parallel lists, one of row names and one of full paths. Picking a file
 * stores its name and folder in Home's static fields and finishes. Backing out resets both fields
 * to "_UNSET_", which Home.onActivityResult treats as no selection.
 */
package com.taldetix.xerviewer.ui;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taldetix.xerviewer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileChooser extends ListActivity 
{
	/**
	 * Parallel lists: entry i of displayNames is the text of row i, and entry i of filePaths is
	 * the path opened when row i is clicked.
	 */
	private List displayNames = null;
	private List filePaths = null;
	private String rootPath;
	private TextView pathLabel;
	
	private void listDirectory(String directoryPath) 
	{
		this.pathLabel.setText("Location: " + directoryPath);
		this.displayNames = new ArrayList();
		this.filePaths = new ArrayList();	
		File f = new File(directoryPath);
		// listFiles returns null when the folder can't be listed; then only the navigation rows
		// appear.
		final File[] files = f.listFiles();
		
		// Below the root, the first two rows jump back to the root and up to the parent folder;
		// the root itself gets neither row.
		if (!directoryPath.equals(rootPath))
		{
			displayNames.add(rootPath);
			filePaths.add(rootPath);
			displayNames.add("../");
			filePaths.add(f.getParent());
				
		}	
		
		if (files != null)
		{
			for (int i = 0; i < files.length; i++) 
			{			
				File displayFile = files[i];			
				
				// No need to display hidden directory and can't be read
				if (!displayFile.isHidden() && displayFile.canRead()) 
				{ 		
					if (displayFile.isDirectory()) 
					{			
						filePaths.add(displayFile.getPath());
						displayNames.add(displayFile.getName() + "/");
					} 
					else
					{
						// Add only the xer file...
						if (displayFile.getName().contains(".xer"))
						{
							filePaths.add(displayFile.getPath());
							displayNames.add(displayFile.getName());
						}
					}
				} 		
			} 		
		}
		setListAdapter(new ArrayAdapter(this,R.layout.row, this.displayNames));
		
	}	
	
	// Directly override back to reset the file name
	@Override
	public void onBackPressed() 
	{	
		// Reset the file name & file path...
		Home.fileName = "_UNSET_";
		Home.filePath = "_UNSET_";
		super.onBackPressed();
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_chooser);
				
		this.pathLabel = findViewById(R.id.path);	
		this.rootPath = Environment.getExternalStorageDirectory().getPath();		
		listDirectory(rootPath);	
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		File file = new File((String)filePaths.get(position)); 
		if (file.isDirectory()) 
		{	
			if (file.canRead())
				listDirectory((String)filePaths.get(position));
			else 
			{
				new AlertDialog.Builder(this)			       
		        .setIcon(R.drawable.ic_launcher)		       
		        .setTitle("[" + file.getName() + "] folder can't be read!")			       
		        .setPositiveButton("OK", null).show();				
			}
		}
		else 
		{
			String absolutePath = file.getAbsolutePath();
			// Cuts the absolute path at its last separator, so /storage/plans/a.xer gives the
			// folder /storage/plans.
			String folderPath = absolutePath.substring(0, absolutePath.lastIndexOf(File.separator));
			
			// Set the file name & file path...
			Home.fileName = file.getName();
			Home.filePath = folderPath;
			
			// finish this class 
			finish();
		}		
	}	
}
