package com.taldetix.xerviewer.ui;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.taldetix.xerviewer.R;
import com.taldetix.xerviewer.xer.ProjectScanner;
import com.taldetix.xerviewer.xer.Report;
import com.taldetix.xerviewer.model.ProjectInfo;
import com.taldetix.xerviewer.util.RatePrompt;

import java.util.Iterator;

/**
 * Main screen with five tabs backed by a ViewPager. It scans the chosen XER file and has
 * ProcessTask write the report off the UI thread.
 */
public class Home extends FragmentActivity
{	
	ViewPager pager;
	ActionBar actionBar;
	ViewPagerAdapter pagerAdapter;
	ProgressDialog progressDialog;
	/**
	 * Project index chosen in the multiple-project dialog. ProcessTask reads it, and processXer
	 * sets it back to 0.
	 */
	Integer selectedIndex = 0;
	
	// File Chooser Information - File Name and Path	
	public static String fileName = "_UNSET_";
	/**
	 * FileChooser writes these and resets them to "_UNSET_" when backed out of. That value means
	 * no file has been chosen.
	 */
	public static String filePath = "_UNSET_";

	// Initialise Progress Dialog
	private void initProgressDialog()
	{
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Processing...");	
	}
	
	// Initialise Tabs
	private void initTabs()
	{
		// Initialise action bar and pager
		actionBar = getActionBar();
		pager = findViewById(R.id.pager);
		pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		// Swiping to a page selects the action bar tab with the same index.
		pager.setOnPageChangeListener(new PageChangeListener(this));
		pager.setAdapter(pagerAdapter);
		
		// Set action bar to use navigation mode
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// Add tabs for the action - XER, Project, WBS, Activiy, Resource
		TabListener tabListener = new TabListener(this);
		// Tab order must match ViewPagerAdapter.getItem positions 0 to 4, because page and tab
		// indexes are used interchangeably.
		actionBar.addTab(actionBar.newTab().setText("XER").setTabListener(tabListener));
		actionBar.addTab(actionBar.newTab().setText("Project").setTabListener(tabListener));
		actionBar.addTab(actionBar.newTab().setText("WBS").setTabListener(tabListener));
		actionBar.addTab(actionBar.newTab().setText("Activity").setTabListener(tabListener));
		actionBar.addTab(actionBar.newTab().setText("Resource").setTabListener(tabListener));
	}

	/**
	 * Scans the file, then either runs ProcessTask directly or, when there are several projects,
	 * first asks which one to process.
	 */
	final void processXer()
	{
		try 
		{
			// Call ProjectScanner based on the selected file
			ProjectScanner.scan(fileName, filePath);
			
			// When the file holds multiple projects, let the user choose one
			if (Report.multipleProjects)
			{
				// Get the array projects
				String projArray[] = new String[Report.projects.size()];
								
				// Loop through the list of project and add to the array
				int counter = 0;
				// The array was sized from Report.projects, so counter ends at exactly that size.
				Iterator iterator = Report.projects.iterator();
				while (iterator.hasNext())
				{
					ProjectInfo pi = (ProjectInfo) iterator.next();
					String projName = pi.getShortName() + " - " + pi.getWbsName();
					projArray[counter] = projName;			
					counter++;
				}
				
				// Creates the dialog spinner with the array of projects
				AlertDialog.Builder builder = new AlertDialog.Builder(this);	
				Spinner projSpinner = new Spinner(this);
				ArrayAdapter<String> projectAdapter = new ArrayAdapter<String>(
						this, R.layout.spinner_item, projArray);	
				
				projSpinner.setAdapter(projectAdapter);
				projSpinner.setOnItemSelectedListener(new ProjectSelectedListener(this));
				
				// Create the positive (OK) and negative (Dismiss) button for dialog
				builder.setIcon(R.drawable.ic_launcher)
				.setTitle("Choose Project")
				.setMessage("Please choose your project to process:")              
				.setCancelable(false) // disable when processing - so this can't be canceled
				.setView(projSpinner)
				.setPositiveButton("Ok", new ProjectOkListener(this))
				.setNegativeButton("Cancel", new DismissListener(this));	
										
				// show() returns at once, so the finally block resets selectedIndex and the flag
				// before the user answers. The choice then comes only from the spinner listener.
				builder.create().show();		
			}
			else new ProcessTask(this).execute(new Void[0]);
			
		} 
		catch (Exception e) 
		{
			Log.e ("XER_VIEWER", "Exception", e);
			// The file could not be read or parsed: close the progress dialog and tell the user
			progressDialog.dismiss();
			Toast.makeText(getApplicationContext(), "Invalid XER file!", Toast.LENGTH_SHORT).show();
		}
		finally
		{
			// Reset selected index
			selectedIndex = 0;
			
			// Reset the boolean
			Report.multipleProjects = false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			// Request code 1 is the one XerFragment uses to start FileChooser. resultCode is not
			// checked, because the static fields carry the outcome.
			if (requestCode == 1) // file chooser
			{	
				// When the selected file name & file path is unset, user didn't select any file
				if (fileName.equals("_UNSET_") || filePath.equals("_UNSET_"))
				{
					// Use showToast to show notification
					Toast toast = Toast.makeText(getApplicationContext(), 
							"Please select a P6 XER file to continue...", Toast.LENGTH_SHORT); 
					toast.show();
				}
				else
				{
					// Not cancelable, so the user must answer Yes (ConfirmListener) or No
					// (CancelListener).
					AlertDialog.Builder builder = new AlertDialog.Builder(this);						
					builder.setIcon(R.drawable.ic_launcher)
					.setCancelable(false)
					.setTitle("XER Viewer")
					.setMessage("Processing your XER file may take a few seconds " +
							"depending on your XER file size and device capability. " +
							"Continue?")
					.setPositiveButton("Yes", new ConfirmListener(this))
					.setNegativeButton("No", new CancelListener(this));
					builder.create().show();
				}
			}
		}
		catch (Exception e)
		{
			Log.e ("XER_VIEWER", "Exception", e);
		}
	}

	@Override
	public void onBackPressed()
	{
		// Put warning for exit
		new AlertDialog.Builder(this)
		.setMessage("Are you sure you want to exit?")
		.setPositiveButton("Yes", new ExitListener(this))
		.setNegativeButton("No", null)
		.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set initial view	
		setContentView(R.layout.activity_home);
		// Find the ad view before requesting ads 
		AdView adView = this.findViewById(R.id.adView);
		// Request new AdRequest
		adView.loadAd(new AdRequest.Builder().build());	
		// Initialise tabs & progress dialog before calling ProjectScanner
		initTabs(); initProgressDialog(); 
		// Checks "Rate Me" prompt
		RatePrompt.promptIfDue(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; Adds items to the action bar 
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_about) 
		{		
			startActivity(new Intent(this, About.class));
			return true;
		}		
		else if (id == R.id.action_exit)
		{
			// Exit goes through the same confirmation as the back key, then falls through to the
			// superclass call.
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

}
