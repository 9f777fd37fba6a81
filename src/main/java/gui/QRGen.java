/*
 * Builds a Swing window where contact details are typed into three panels of fields. The card can
 * be saved or loaded as a serialized Vcard, exported as a vcf file, or turned into a QR code PNG
 * by running the external qrencode program. The form fields hold the current data: each save,
 * export and generation, and the close handler, builds a fresh Vcard from them with
 * textFields2vCard, and loading goes the other way through vCard2textFields. Generation sends the
 * card text to qrencode's standard input and tells it to write a fixed PNG in the home folder. The
 * pressed flag then lets the save-PNG actions copy that file. On close the form is serialized to a
 * fixed data file, which the constructor reads back on the next start.
 */
package gui;

import gui.util.StandardDialogs;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

import util.FileMng;
import util.Menu;
import util.Vcard;
import util.WinSurface;
import util.WinSurfaceUtil;

public class QRGen {
	
	// constants
	private static final int _HEIGHT=620;
	/**
	 * Starting window size in pixels; adjustDimensions centres a surface of _WIDTH by _HEIGHT (850
	 * by 620) on the screen.
	 */
	private static final int _WIDTH=850;
	/**
	 * Icons are looked up from the class path root, and getResource gives a null URL when a
	 * resource is not found.
	 */
	private static final URL APP_ICON = QRGen.class.getResource("/com/icons/logo_256x256x32.png");
	private static final URL EXIT_ICON = QRGen.class.getResource("/com/icons/exit.png");
	private static final URL SAVE_ICON = QRGen.class.getResource("/com/icons/filesave.png");
	private static final URL VC_ICON = QRGen.class.getResource("/com/icons/vcard.png");
	private static final URL QR_ICON = QRGen.class.getResource("/com/icons/qr.png");
	
	// attributes
	private JFrame frame=null;	
	
	// text fields
	private JTextField name, middleName, familyName;
	
	// grid position
	private final int TOP_LEFT=11;
	/**
	 * Position codes are the row digit times ten plus the column digit, with 1 to 3 meaning
	 * top/center/bottom and left/center/right, so CENTER_RIGHT is 23. BOTTOM (30) serves a cell
	 * spanning the whole bottom row. The codes are used only to pick an Insets in gbConstraints.
	 */
	private final int TOP_CENTER=12;
	private final int TOP_RIGHT=13;
	private final int CENTER_LEFT=21;
	private final int CENTER_CENTER=22;
	private final int CENTER_RIGHT=23;
	private final int BOTTOM_LEFT=31;
	private final int BOTTOM_CENTER=32;
	private final int BOTTOM_RIGHT=33;
	private final int BOTTOM=30;
	
	// insets
	private final int P=3, G=6;
	/**
	 * Insets take top, left, bottom, right: sides facing the panel edge get G (6) and inner sides
	 * get P (3), so two neighbouring cells sit 3+3=6 apart, the same as the outer margin. For
	 * example INSETS_TOP_RIGHT is 6 top, 3 left, 3 bottom, 6 right.
	 */
	private final Insets INSETS_TOP_LEFT=new Insets(G,G,P,P);
	private final Insets INSETS_TOP_CENTER=new Insets(G,P,P,P);
	private final Insets INSETS_TOP_RIGHT=new Insets(G,P,P,G);
	private final Insets INSETS_CENTER_LEFT=new Insets(P,G,P,P);
	private final Insets INSETS_CENTER_CENTER=new Insets(P,P,P,P);
	private final Insets INSETS_CENTER_RIGHT=new Insets(P,P,P,G);
	private final Insets INSETS_BOTTOM_LEFT=new Insets(P,G,G,P);
	private final Insets INSETS_BOTTOM_CENTER=new Insets(P,P,G,P);
	private final Insets INSETS_BOTTOM_RIGHT=new Insets(P,P,G,G);
	/**
	 * Outer margins on the left, right and bottom, for a cell that spans the full width of the
	 * last row.
	 */
	private final Insets INSETS_BOTTOM=new Insets(P,G,G,G);
	
	// more text fields
	private JComboBox title;
	/**
	 * homePhone belongs to the personal panel and home_phone to the home panel; they are separate
	 * fields mapped to separate Vcard properties, and generation accepts either one.
	 */
	private JTextField suffix, homePhone, homeURL, email1, email2, email3, 
	home_st, home_city, home_prov, home_postcode, 
	home_country, home_phone, work_st, work_city, 
	work_prov, work_postcode, work_country, work_company, 
	work_phone, work_fax, work_title, work_url;
	
	private JButton bGetResult;
	/**
	 * Strength runs 0 to 3 and selects qrencode's -l level L, M, Q or H; dot size runs 1 to 8 and
	 * is passed as -s.
	 */
	private JSlider sStrength, sDotSize;
	/**
	 * Starts false, is set once a generate click passes validation, and is never cleared; the
	 * save-PNG actions check only this flag before copying RESULT_PNG.
	 */
	private boolean pressed;
	
	// more attributes
	protected Vcard vc;
	/**
	 * Every file chooser starts here, and both the data file and the working PNG live here under
	 * fixed names.
	 */
	private static final String homeFolder=System.getProperty("user.home");
	/**
	 * Serialized form data, written by OnClose on each close and read back by the constructor.
	 */
	protected static final String savedInfo=homeFolder+"/.vcard.dat";
	/**
	 * Working PNG that qrencode overwrites on each generation; the result label shows it, the save
	 * action copies it, and OnClose deletes it after the form has been saved.
	 */
	private static final String RESULT_PNG=homeFolder+"/.vcard.png";
	private FileNameExtensionFilter filter_vcard = new FileNameExtensionFilter(
		    "Visit card (.vcard)", "vcard");
	private FileNameExtensionFilter filter_vcf = new FileNameExtensionFilter(
		    "Vcard format (.vcf)", "vcf");

	// entry point
	public static void main(String[] args) {
		// The look and feel is set before any component exists, because the decoration flags only
		// affect windows created afterwards; a failure is only printed and the default look stays.
		try {
			JFrame.setDefaultLookAndFeelDecorated(true);
			JDialog.setDefaultLookAndFeelDecorated(true);			
			UIManager.setLookAndFeel(
				UIManager.getSystemLookAndFeelClassName()
			);				
		} catch (Exception e){ e.printStackTrace();}
		// The window is built and shown on the event dispatch thread, where all later listener
		// code also runs.
		EventQueue.invokeLater(new Runnable(){
			public void run() {
				try {
					QRGen window=new QRGen();
					window.frame.setVisible(true);
				}
				catch (Exception e){ 
					System.err.println(e.getMessage());
					e.printStackTrace();
				}
			}
		});
	}

	// constructor class
	public QRGen(){
		// The frame must exist before adjustDimensions sizes it, and mainPane must run before
		// vCard2textFields because the panel builders create the field objects that it fills.
		frame=new JFrame();
		adjustDimensions();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		frame.setTitle("QRGen");
		frame.setIconImage(Toolkit.getDefaultToolkit().getImage(APP_ICON));
		frame.setContentPane(mainPane());
		frame.setJMenuBar(menuBar());		
		
		// With EXIT_ON_CLOSE, JFrame notifies its window listeners of WINDOW_CLOSING before it
		// exits, so this save finishes first.
		class OnClose implements WindowListener{
			QRGen owner;
			public OnClose(QRGen owner){ this.owner=owner;}
			@Override
			public void windowActivated(WindowEvent arg0){}
			@Override
			public void windowClosed(WindowEvent arg0){}
			@Override
			public void windowClosing(WindowEvent arg0){ // when closing the window
				// The card is built from the fields, not taken from vc, so whatever is on screen
				// is what gets stored.
				Vcard v=owner.textFields2vCard(); 
				try{ // try to save the information
					// The data file is overwritten each time. The PNG is deleted only when this
					// write succeeds, because a thrown error jumps to the catches below.
					FileOutputStream fs=new FileOutputStream(savedInfo);
					ObjectOutputStream oos=new ObjectOutputStream(fs);
					oos.writeObject(v);
					oos.close();
					try{ // try to remove the PNG file
						// File.delete returns false rather than throwing when no PNG was ever
						// generated, so a missing file does no harm.
						File file=new File(RESULT_PNG);
						file.delete();
					}catch (Exception e){} 
				}catch (FileNotFoundException e) {
					System.err.println(e.getMessage());
				}catch (IOException e){
					System.err.println(e.getMessage());
				}
			}
			@Override
			public void windowDeactivated(WindowEvent arg0){}
			@Override
			public void windowDeiconified(WindowEvent arg0){}
			@Override
			public void windowIconified(WindowEvent arg0){}
			@Override
			public void windowOpened(WindowEvent arg0){}			
		}
		frame.addWindowListener(new OnClose(this));
		
		// With no saved file, or an empty or unreadable one, this leaves a fresh Vcard and the form
		// shows its values.
		try{ getVcardFromFile(savedInfo); }catch(IOException e){}
		vCard2textFields(vc);
	}
	
	// get the vcard from file
	private void getVcardFromFile(String file) throws IOException{
		// vc starts as an empty Vcard and is replaced only when readObject returns, so any failure
		// below leaves the empty card; input/output errors are thrown to the caller.
		vc=new Vcard();
		// try-with-resources closes the file stream on every exit; the object stream only wraps
		// it.
		try(FileInputStream fs=new FileInputStream(file)){
			ObjectInputStream ois=new ObjectInputStream(fs){
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException{
					// Only Vcard and its superclasses may be resolved; any other class in the
					// stream is refused before it is loaded. The InvalidClassException is an
					// IOException, so it is thrown to the caller.
					for (Class<?> c=Vcard.class; c!=null; c=c.getSuperclass())
						if (c.getName().equals(desc.getName()))
							return super.resolveClass(desc);
					throw new InvalidClassException(desc.getName(), "unexpected class in vcard file");
				}
			};
			// A stream naming a class outside the Vcard chain fails in resolveClass before this
			// cast. An empty file fails earlier, when the ObjectInputStream constructor reads the
			// stream header.
			vc=(Vcard)ois.readObject();
		}catch(ClassNotFoundException e){
			System.err.println(e.getMessage());
			e.printStackTrace();
		}
	}
	
	// save the vcard to file
	private void saveVcardToFile(String file) throws IOException{
		// FileOutputStream truncates an existing file; the callers add the file extension, not
		// this method.
		try(FileOutputStream fs=new FileOutputStream(file)){
			ObjectOutputStream oos=new ObjectOutputStream(fs);
			// vc is rebuilt from the fields only after both streams have opened, so a file that
			// cannot be created leaves vc as it was.
			vc=textFields2vCard();
			oos.writeObject(vc);
			oos.close();
		}
	}
	
	// adjust the dimensions of the window when it appears
	private void adjustDimensions(){
		// setBounds takes a position and a size, so the size is max minus min on each axis;
		// getWinSurfaceValue does the reverse conversion.
		WinSurface screen=WinSurfaceUtil.getScreenSurface();
		WinSurface win=new WinSurface(_WIDTH, _HEIGHT);
		win=win.center(screen);
		win.adjustAtBounds(screen, 8);		
		frame.setBounds(win.min.x, win.min.y, win.max.x-win.min.x, win.max.y-win.min.y);
	}
	
	/*****************************************************************************
	 * FILE MENÚ 
	 *****************************************************************************/
	
	class GetFromFile implements ActionListener{
		private QRGen owner;
		public GetFromFile(QRGen owner){ this.owner=owner;}
		@Override
		public void actionPerformed(ActionEvent arg0){
			// A new chooser is made on each click, always starting in the home folder with the
			// .vcard filter.
			JFileChooser fileChooser=new JFileChooser();
			fileChooser.setCurrentDirectory(new File(homeFolder));
			fileChooser.setFileFilter(filter_vcard);
			int result=fileChooser.showOpenDialog(owner.frame);
			// Cancel returns a different code and nothing changes.
			if (result==JFileChooser.APPROVE_OPTION){
		    	File selectedFile=fileChooser.getSelectedFile();
		    	try{
		    		// getVcardFromFile first resets vc to an empty card, so after a failed read vc
		    		// is empty while the fields still show the old text. Save, export, generation
		    		// and close each build a new card from the fields, so the stale vc is not
		    		// written out.
		    		getVcardFromFile(selectedFile.toString());
		    		vCard2textFields(vc);
		    	}catch (IOException e){
		    		// The fields keep what was typed.
		    		StandardDialogs.showIOException(owner.frame, owner.getClass(), e.getMessage());
		    	}
		    }
		}
	};

	class SaveToFile implements ActionListener{
		private QRGen owner;
		public SaveToFile(QRGen owner){ this.owner=owner;}
		@Override
		public void actionPerformed(ActionEvent arg0){
			JFileChooser fileChooser=new JFileChooser();
			fileChooser.setCurrentDirectory(new File(homeFolder));
			fileChooser.setFileFilter(filter_vcard);
			int result=fileChooser.showSaveDialog(owner.frame);
			if (result==JFileChooser.APPROVE_OPTION){
		    	File selectedFile=fileChooser.getSelectedFile();
		    	String filename=selectedFile.toString();
		    	try{
			    	// endsWith is case-sensitive: card becomes card.vcard, card.vcard stays as it
			    	// is, and card.VCARD becomes card.VCARD.vcard.
			    	if (filename.endsWith(".vcard"))
			    		saveVcardToFile(filename);
			    	else
			    		saveVcardToFile(filename+".vcard");
			    	// Reached only after the write has returned without an exception.
			    	StandardDialogs.showInfo(owner.frame, owner.getClass(), "File saved sucessfully");
		    	}catch (IOException e){
		    		StandardDialogs.showIOException(owner.frame, owner.getClass(), e.getMessage());
		    	}
		    }
		}
	};
	
	class SaveToStandardVCF implements ActionListener{
		private QRGen owner;
		public SaveToStandardVCF(QRGen owner){ this.owner=owner;}
		@Override
		public void actionPerformed(ActionEvent arg0){
			JFileChooser fileChooser=new JFileChooser();
			fileChooser.setCurrentDirectory(new File(homeFolder));
			fileChooser.setFileFilter(filter_vcf);
			int result=fileChooser.showSaveDialog(owner.frame);
			if (result==JFileChooser.APPROVE_OPTION){
		    	File selectedFile=fileChooser.getSelectedFile();
		    	String filename=selectedFile.toString();
		    	// vc is replaced before writing, so it holds the form's contents even if toFile
		    	// then fails.
		    	owner.vc=owner.textFields2vCard();
		    	try{
			    	// Same suffix rule as the .vcard save: report becomes report.vcf, and
			    	// report.vcf stays as it is.
			    	if (filename.endsWith(".vcf"))
			    		owner.vc.toFile(filename);
			    	else
			    		owner.vc.toFile(filename+".vcf");			    	
			    	StandardDialogs.showInfo(owner.frame, owner.getClass(), "File saved sucessfully");
		    	}catch (IOException e){
		    		StandardDialogs.showIOException(owner.frame, owner.getClass(), e.getMessage());
		    	}
		    }
		}
	};
	
	// create the main menu bar
	private JMenuBar menuBar(){
		// mnHelp
		JMenu mnHelp=new JMenu("Help");		
		ArrayList<JMenuItem> mnHelpItems=Menu.create(mnHelp, new String[]{
			"About QRGen..."
		});
		
		// menú 
		JMenu mnFile=new JMenu("File");		
		ArrayList<JMenuItem> mnFileItems=Menu.create(mnFile, new String[]{
			"Open visit card (vcard)",
			"Save visit card (vcard)",
			"--",
			"Export visit card (vcf)",
			"--",
			"Save QR code (PNG)",
			"--",
			"Exit QRGen"
		});

		// add listeners
		class Help implements ActionListener{
			@Override
			public void actionPerformed(ActionEvent arg0){
				// The dialog receives the frame's current screen rectangle. With TOOLKIT_MODAL,
				// setVisible blocks input to the other windows and returns only after the dialog
				// closes, and DISPOSE_ON_CLOSE releases it at that point.
				About dialog=new About(getWinSurfaceValue());	
				dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				dialog.setModalityType(Dialog.ModalityType.TOOLKIT_MODAL);
				dialog.setVisible(true);
			}
		}
		mnHelpItems.get(0).addActionListener(new Help());
		
		// mnFile	
		mnHelpItems.get(0).setIcon(new ImageIcon(QR_ICON));
		// The listeners are attached by list position, so reordering or adding labels in the File
		// menu means changing these indices and the icon lines below.
		mnFileItems.get(0).addActionListener(new GetFromFile(this));
		mnFileItems.get(1).addActionListener(new SaveToFile(this));
		mnFileItems.get(2).addActionListener(new SaveToStandardVCF(this));
		// The menu's save-PNG entry uses the same listener type as the result panel's button, so
		// both depend on the pressed flag.
		mnFileItems.get(3).addActionListener(new BsaveResultListener(this));
		class Close implements ActionListener{
			private QRGen owner;
			public Close(QRGen owner){ this.owner=owner;}
			@Override
			public void actionPerformed(ActionEvent arg0){
				// The same closing event as the close box, so OnClose saves the card and deletes
				// the PNG before the program ends.
				owner.frame.dispatchEvent(new WindowEvent(owner.frame, WindowEvent.WINDOW_CLOSING));
			}
		};
		mnFileItems.get(4).addActionListener(new Close(this));
		// and finally
		mnFileItems.get(0).setIcon(new ImageIcon(VC_ICON));
		mnFileItems.get(1).setIcon(new ImageIcon(VC_ICON));
		mnFileItems.get(2).setIcon(new ImageIcon(SAVE_ICON));
		mnFileItems.get(3).setIcon(new ImageIcon(SAVE_ICON));
		mnFileItems.get(4).setIcon(new ImageIcon(EXIT_ICON));
		// add it to the menu bar
		JMenuBar menuBar=new JMenuBar();
		menuBar.add(mnFile);
		menuBar.add(mnHelp);
		// return
		return menuBar;
	}
	
	/*****************************************************************************
	 * STARTING/MAIN PANEL 
	 *****************************************************************************/

	// get the main panel
	private JPanel mainPane(){
		GridBagLayout gridBagLayout=new GridBagLayout();
		// Both columns have equal weight and split any extra width evenly; only the second row has
		// weight, so extra height goes to the work and result panels.
		gridBagLayout.columnWidths=new int[]{400, 400};
		gridBagLayout.columnWeights=new double[]{1.0, 1.0};
		gridBagLayout.rowHeights=new int[]{200, 200};
		gridBagLayout.rowWeights=new double[]{0.0, 1.0};
		
		JPanel mainPanel=new JPanel();
		mainPanel.setLayout(gridBagLayout);
		
		// gbConstraints takes the row first, then the column: the home panel sits at row 0, column
		// 1 and the work panel at row 1, column 0.
		mainPanel.add(personalInfoPanel(), gbConstraints(0, 0, TOP_LEFT, 1, 1));
		mainPanel.add(homeInfoPanel(), gbConstraints(0, 1, TOP_RIGHT, 1, 1));
		mainPanel.add(workInfoPanel(), gbConstraints(1, 0, BOTTOM_LEFT, 1, 1));
		mainPanel.add(resultPanel(), gbConstraints(1, 1, BOTTOM_RIGHT, 1, 1));
		
		return mainPanel;
	}
	
	/*****************************************************************************
	 * RESULT PANEL 
	 *****************************************************************************/
	
	class BgetresultListener implements ActionListener{
		QRGen owner;
		/**
		 * The label inside the result scroll pane that receives the generated image.
		 */
		JLabel lResultPNG;
		public BgetresultListener(QRGen qr, JLabel lResultPNG){
			this.lResultPNG=lResultPNG;
			owner=qr;			
		}
		@Override
		public void actionPerformed(ActionEvent arg0){
			// Generation needs a name, a family name and at least one phone number, from either
			// the personal-panel or the home-panel phone field; otherwise the empty-card dialog is
			// shown.
			if (
				owner.name.getText().length()!=0 && owner.familyName.getText().length()!=0
				&& ( owner.home_phone.getText().length()!=0 || owner.homePhone.getText().length()!=0)
			){
				// pressed and vc are fields of the enclosing QRGen instance, which is the same
				// object passed in as owner.
				pressed=true;
				vc=textFields2vCard();
				try{
					// Perform the call and get the writer of the result
					String cmd="qrencode";
					String command=" -l ";					
					switch(owner.sStrength.getValue()){
					case 0:command+="L ";break;
					case 1:command+="M ";break;
					case 2:command+="Q ";break;
					case 3:command+="H ";break;
					default:command+="L ";break;
					}
					// With strength 0 and dot size 2 the joined string is qrencode -l L -s 2 -m 2
					// -o, which splits into eight arguments, and the PNG path is added as the
					// ninth.
					command+="-s "+sDotSize.getValue()+" -m 2 ";
					command+="-o"; // the output file name follows as an argument of its own
					// The options hold no spaces and split into arguments; RESULT_PNG may hold
					// some, so it is not split.
					ArrayList<String> args=new ArrayList<String>(Arrays.asList((cmd+command).split(" ")));
					args.add(RESULT_PNG);
					Process process;
					try{ // fall back to qrencode.bat when qrencode cannot be run
						// exec throws IOException when the program cannot be started. The retry
						// changes only the program name, and a second failure goes to the dialog
						// with the install hint.
						process=Runtime.getRuntime().exec(args.toArray(new String[0]));
					}catch(IOException e){
						args.set(0, cmd+".bat");
						process=Runtime.getRuntime().exec(args.toArray(new String[0]));
					}
					// qrencode reads the card text from standard input, and closing the stream
					// ends that input so the encoder can finish. getBytes uses the platform
					// default charset.
					OutputStream stdin=process.getOutputStream();
					stdin.write(vc.toString().getBytes());
					stdin.flush();
					stdin.close();
					// Blocks until qrencode exits, so the PNG is fully written before it is read.
					process.waitFor();
					// Set the image 
					ImageIcon icon=new ImageIcon();
					// If no PNG was produced, ImageIO.read throws an IOException and the
					// install-hint dialog appears instead of an image.
					icon.setImage(ImageIO.read(new File(RESULT_PNG)));
					lResultPNG.setIcon(icon);
					lResultPNG.setHorizontalAlignment(JLabel.CENTER);									
				}catch (IOException e){
					StandardDialogs.showIOException(owner.frame, owner.getClass(), e.getMessage()
							+"\n\nqrencode is needed, you can download it from:\n"
							+" - http://fukuchi.org/works/qrencode/ (UNIX/Linux)\n"
							+" - http://code.google.com/p/qrencode-win32/ (Windows)\n\n"
							+"Also available at Ubuntu software center.");
				}catch(InterruptedException e){
					StandardDialogs.showInterruptedException(owner.frame, owner.getClass(), e.getMessage());
				}
			}else{
				StandardDialogs.showEmptyvCard(owner.frame, owner.getClass());
			}
		}
	}
	class BsaveResultListener implements ActionListener{
		QRGen owner;
		public BsaveResultListener(QRGen qr){
			owner=qr;
		}		
		@Override
		public void actionPerformed(ActionEvent arg0){			
			if (pressed){
				FileNameExtensionFilter filter = new FileNameExtensionFilter(
					    "PNG image files", "png");
				JFileChooser fileChooser=new JFileChooser();
				fileChooser.setCurrentDirectory(new File(homeFolder));
				fileChooser.setFileFilter(filter);
				int result=fileChooser.showSaveDialog(owner.frame);
				if (result==JFileChooser.APPROVE_OPTION){
			    	try{
				    	File selectedFile=fileChooser.getSelectedFile();
				    	String filename=selectedFile.toString();
				    	// Same suffix rule as the card saves: qr becomes qr.png, and qr.png stays
				    	// as it is.
				    	if (filename.endsWith(".png"))
				    		FileMng.copy(RESULT_PNG,filename);				    	
				    	else
				    		FileMng.copy(RESULT_PNG,filename+".png");
				    	StandardDialogs.showInfo(owner.frame, owner.getClass(), "File saved sucessfully");
 					}catch (FileNotFoundException e) {
						StandardDialogs.showIOException(owner.frame, owner.getClass(), e.getMessage());
					}catch (IOException e) {
						StandardDialogs.showIOException(owner.frame, owner.getClass(), e.getMessage());
					}
			    }
			}else{
				// Shown until some generate click in this session has passed validation.
				StandardDialogs.showNoButtonPressed(owner.frame, owner.getClass());
			}
		}
	}
	
	// panel result
	private JPanel resultPanel(){
		GridBagLayout gridBagLayout=new GridBagLayout();
		// Three columns of weight 1 and three rows, of which only the last can grow, so the scroll
		// pane holding the image takes all the extra height.
		gridBagLayout.columnWidths=new int[]{80, 20, 80};
		gridBagLayout.columnWeights=new double[]{1.0, 1.0, 1.0};
		gridBagLayout.rowHeights=new int[]{0, 32, 0};
		gridBagLayout.rowWeights=new double[]{0.0, 0.0, 1.0};
		
		JPanel resultPanel=new JPanel();
		// Each panel puts its default border inside a titled border; the empty border adds no
		// spacing.
		resultPanel.setBorder(
			BorderFactory.createCompoundBorder(
			BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder("Result"),
				BorderFactory.createEmptyBorder(0,0,0,0)),resultPanel.getBorder()));
		resultPanel.setLayout(gridBagLayout);
		
		bGetResult=new JButton("Generate QR code");
		// button to save the PNG
		JButton bSaveResult=new JButton("Save QR code"); 
		// empty label with the icon
		JLabel lResultPNG=new JLabel(); 
		// slider for choosing the error control
		JLabel lErrorCorrection=new JLabel("Strength level");
		// slider for choosing the dot size
		JLabel lDotSize=new JLabel("Dot size");
		// JSlider takes orientation, minimum, maximum and starting value: strength 0 to 3 starting
		// at 0 (L), and dot size 1 to 8 starting at 2.
		sStrength=new JSlider(JSlider.HORIZONTAL, 0, 3, 0);
		sDotSize=new JSlider(JSlider.HORIZONTAL, 1, 8, 2);
		
		// The image label sits in a scroll pane, so an image bigger than the panel, as a large dot
		// size can produce, can be scrolled.
		JScrollPane scrollpane=new JScrollPane(lResultPNG);
		
		resultPanel.add(lErrorCorrection, gbConstraints(0,0, TOP_LEFT, 1,1));
		resultPanel.add(lDotSize, gbConstraints(0,1, TOP_CENTER, 1,1));
		resultPanel.add(bSaveResult, gbConstraints(0,2, TOP_RIGHT, 1,1));
		resultPanel.add(sStrength, gbConstraints(1,0, CENTER_LEFT, 1,1));
		resultPanel.add(sDotSize, gbConstraints(1,1, CENTER_CENTER, 1,1));
		resultPanel.add(bGetResult, gbConstraints(1,2, CENTER_RIGHT, 1,1));
		// Row 2, column 0, spanning all three columns, with BOTTOM insets giving outer margins on
		// the left, right and bottom.
		resultPanel.add(scrollpane, gbConstraints(2,0, BOTTOM, 1,3));		
		
		// The label is handed to this listener, which is the only code that sets its icon.
		bGetResult.addActionListener(new BgetresultListener(this,lResultPNG));
		bSaveResult.addActionListener(new BsaveResultListener(this));
		
		return resultPanel;
	}
	
	/*****************************************************************************
	 * WORK PANEL 
	 *****************************************************************************/
	
	// panel with work information
	private JPanel workInfoPanel(){
		// grid layout
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Label rows have height 0 and field rows a 30-pixel minimum, alternating. The third
		// column has weight 2, so it takes twice the extra width of each of the other columns.
		gridBagLayout.columnWidths = new int[]{60, 60, 60};
		gridBagLayout.columnWeights = new double[]{1.0, 1.0, 2.0};
		gridBagLayout.rowHeights = new int[]{0, 30, 0, 30, 0, 30, 0, 30, 0, 30, 0, 30};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};		
		// panel
		JPanel workInfoPanel=new JPanel();
		workInfoPanel.setBorder(
			BorderFactory.createCompoundBorder(
			BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder("Work-related information"),
				BorderFactory.createEmptyBorder(0,0,0,0)),workInfoPanel.getBorder()));
		workInfoPanel.setLayout(gridBagLayout);		
		// labels
		JLabel lWork_st=new JLabel("Street");
		JLabel lWork_city=new JLabel("City");
		JLabel lWork_prov=new JLabel("Province");
		JLabel lWork_postcode=new JLabel("Post code");
		JLabel lWork_country=new JLabel("Country");		
		JLabel lWork_company=new JLabel("Company");
		JLabel lWork_phone=new JLabel("Work telephone");
		JLabel lWork_fax=new JLabel("Work fax");
		JLabel lWork_title=new JLabel("Work title");
		JLabel lWork_url=new JLabel("Work URL");
		// text fields
		work_st=new JTextField();
		work_st.setColumns(40);
		work_city=new JTextField();
		work_city.setColumns(20);
		work_prov=new JTextField();
		work_prov.setColumns(20);
		work_postcode=new JTextField();
		work_postcode.setColumns(10);
		work_country=new JTextField();
		work_country.setColumns(20);		
		work_phone=new JTextField();	
		work_phone.setColumns(12);
		work_company=new JTextField(); 
		work_company.setColumns(40);
		work_fax=new JTextField();
		work_fax.setColumns(12);
		work_title=new JTextField();
		work_title.setColumns(8);
		work_url=new JTextField();
		work_url.setColumns(60);
		
		// adding to the panel
		workInfoPanel.add(lWork_title,gbConstraints(0, 0, TOP_LEFT,1, 2));
		workInfoPanel.add(lWork_company,gbConstraints(0, 2, TOP_RIGHT,1, 1));
		workInfoPanel.add(work_title,gbConstraints(1, 0, CENTER_LEFT,1, 2));
		workInfoPanel.add(work_company,gbConstraints(1, 2, CENTER_RIGHT,1, 1));
		workInfoPanel.add(lWork_phone,gbConstraints(2, 0, CENTER_LEFT,1, 1));
		workInfoPanel.add(lWork_fax,gbConstraints(2, 1, CENTER_CENTER,1, 1));
		workInfoPanel.add(lWork_url,gbConstraints(2, 2, CENTER_RIGHT,1, 1));
		workInfoPanel.add(work_phone,gbConstraints(3, 0, CENTER_LEFT,1, 1));
		workInfoPanel.add(work_fax,gbConstraints(3, 1, CENTER_CENTER,1, 1));
		workInfoPanel.add(work_url,gbConstraints(3, 2, CENTER_RIGHT,1, 1));
		workInfoPanel.add(lWork_st,gbConstraints(4, 0, CENTER_LEFT,1, 2));
		workInfoPanel.add(lWork_prov,gbConstraints(4, 2, CENTER_RIGHT,1, 1));
		workInfoPanel.add(work_st,gbConstraints(5, 0, CENTER_LEFT,1, 2));
		workInfoPanel.add(work_prov,gbConstraints(5, 2, CENTER_RIGHT,1, 1));
		workInfoPanel.add(lWork_postcode,gbConstraints(6, 0, CENTER_LEFT,1, 1));
		workInfoPanel.add(lWork_city,gbConstraints(6, 1, CENTER_RIGHT,1, 2));
		workInfoPanel.add(work_postcode,gbConstraints(7, 0, CENTER_LEFT,1, 1));
		workInfoPanel.add(work_city,gbConstraints(7, 1, CENTER_RIGHT,1, 2));
		// Country spans all three columns in the last two rows used.
		workInfoPanel.add(lWork_country,gbConstraints(8, 0, BOTTOM_LEFT,1, 3));
		workInfoPanel.add(work_country,gbConstraints(9, 0, BOTTOM_LEFT,1, 3));
		
		return workInfoPanel;
	}
	
	/*****************************************************************************
	 * HOME PANEL 
	 *****************************************************************************/
	
	private JPanel homeInfoPanel(){
		GridBagLayout gridBagLayout=new GridBagLayout();
		// Even rows hold labels and odd rows hold their fields; street, city and country span two
		// columns, and the other fields take one.
		gridBagLayout.columnWidths=new int[]{30, 60, 60};
		gridBagLayout.columnWeights=new double[]{1.0, 1.0, 1.0};
		gridBagLayout.rowHeights=new int[]{0, 32, 0, 32, 0, 32};
		gridBagLayout.rowWeights=new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
		
		JPanel homeInfoPanel=new JPanel();
		homeInfoPanel.setBorder(
				BorderFactory.createCompoundBorder(
				BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder("Home-related information"),
					BorderFactory.createEmptyBorder(0,0,0,0)),homeInfoPanel.getBorder()));
		homeInfoPanel.setLayout(gridBagLayout);
		
		// labels
		JLabel lHome_st=new JLabel("Street");
		JLabel lHome_city=new JLabel("City");
		JLabel lHome_prov=new JLabel("Province");
		JLabel lHome_postcode=new JLabel("Post code");
		JLabel lHome_country=new JLabel("Country");
		JLabel lHome_phone=new JLabel("Phone");
		
		// text fields
		home_st=new JTextField();
		home_st.setColumns(40);
		home_city=new JTextField();
		home_city.setColumns(20);
		home_prov=new JTextField();
		home_prov.setColumns(20);
		home_postcode=new JTextField();
		home_postcode.setColumns(10);
		home_country=new JTextField();
		home_country.setColumns(20);
		home_phone=new JTextField();
		home_phone.setColumns(12);
		
		// adding to the panel
		homeInfoPanel.add(lHome_st, gbConstraints(0, 0, TOP_LEFT, 1,2));
		homeInfoPanel.add(lHome_prov, gbConstraints(0, 2, TOP_RIGHT, 1,1));
		homeInfoPanel.add(home_st, gbConstraints(1, 0, CENTER_LEFT, 1,2));
		homeInfoPanel.add(home_prov, gbConstraints(1, 2, CENTER_RIGHT, 1,1));
		homeInfoPanel.add(lHome_postcode,gbConstraints(2, 0, CENTER_LEFT, 1,1));
		homeInfoPanel.add(lHome_city, gbConstraints(2, 1, CENTER_RIGHT, 1,2));
		homeInfoPanel.add(home_postcode, gbConstraints(3, 0, CENTER_LEFT, 1,1));
		homeInfoPanel.add(home_city, gbConstraints(3, 1, CENTER_RIGHT, 1,2));
		homeInfoPanel.add(lHome_country, gbConstraints(4, 0, CENTER_LEFT, 1,2));
		homeInfoPanel.add(lHome_phone, gbConstraints(4, 2, CENTER_RIGHT, 1,1));		
		homeInfoPanel.add(home_country, gbConstraints(5, 0, BOTTOM_LEFT, 1,2));
		// This home_phone is one of the two phone fields that can satisfy the generation check.
		homeInfoPanel.add(home_phone, gbConstraints(5, 2, BOTTOM_RIGHT, 1,1));
		
		return homeInfoPanel;
	}
	
	/*****************************************************************************
	 * PERSONAL INFORMATION PANEL 
	 *****************************************************************************/
	
	private JPanel personalInfoPanel(){		
		// grid layout manager
		GridBagLayout gridBagLayout=new GridBagLayout();
		// Column 0 has weight 0 and keeps its 30-pixel minimum, so title and suffix stay narrow.
		// Column 1 takes twice the extra width of columns 2 and 3.
		gridBagLayout.columnWidths=new int[]{30, 60, 50, 70};
		gridBagLayout.columnWeights=new double[]{0.0, 2.0, 1.0, 1.0};
		gridBagLayout.rowHeights=new int[]{0, 32, 0, 32, 0, 32};
		gridBagLayout.rowWeights=new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
		
		// required text fields
		title=new JComboBox<Object>();
		// The list starts with an empty entry, which is selected at first. Because the box is
		// editable, setSelectedItem in vCard2textFields still shows a loaded title that is not in
		// the list.
		title.setModel(new DefaultComboBoxModel<Object>(new String[] {"", "Dr", "Sr", "Mr", "Ms"}));
		title.setEditable(true);
		name=new JTextField();
		name.setColumns(20);
		middleName=new JTextField();
		middleName.setColumns(10);
		familyName=new JTextField();
		familyName.setColumns(40);
		
		// optional text fields
		suffix=new JTextField();
		suffix.setColumns(8);
		homePhone=new JTextField();
		homePhone.setColumns(20);
		homeURL=new JTextField();
		homeURL.setColumns(60);
		email1=new JTextField();
		email1.setColumns(30);
		email2=new JTextField();
		email2.setColumns(10);
		email3=new JTextField();
		email3.setColumns(10);
		
		// labels for the text fields
		JLabel lTitle=new JLabel("Title");
		JLabel lName=new JLabel("Name");
		JLabel lMiddle=new JLabel("Middle name");
		JLabel lFamily=new JLabel("Family name");
		JLabel lSuffix=new JLabel("Suffix");
		JLabel lHomePhone=new JLabel("Home phone");
		JLabel lHomeURL=new JLabel("Personal URL");
		JLabel lEmail1=new JLabel("Email 1");
		JLabel lEmail2=new JLabel("Email 2");
		JLabel lEmail3=new JLabel("Email 3");		
		
		// create panel
		JPanel personalInfoPanel=new JPanel();
		
		// add border
		personalInfoPanel.setBorder(
				BorderFactory.createCompoundBorder(
				BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder("Personal information"),
					BorderFactory.createEmptyBorder(0,0,0,0)),personalInfoPanel.getBorder()));
		
		// adding layout
		personalInfoPanel.setLayout(gridBagLayout);
		
		// add text box titles
		personalInfoPanel.add(lTitle, gbConstraints(0, 0, TOP_LEFT,1, 1));
		personalInfoPanel.add(lName, gbConstraints(0, 1, TOP_CENTER,1, 1));
		personalInfoPanel.add(lMiddle, gbConstraints(0, 2, TOP_CENTER,1, 1));
		personalInfoPanel.add(lFamily, gbConstraints(0, 3, TOP_RIGHT,1, 1));

		// add text fields
		personalInfoPanel.add(title, gbConstraints(1, 0, CENTER_LEFT,1, 1));
		personalInfoPanel.add(name, gbConstraints(1, 1, CENTER_CENTER,1, 1));
		personalInfoPanel.add(middleName, gbConstraints(1, 2, CENTER_CENTER,1, 1));
		personalInfoPanel.add(familyName, gbConstraints(1, 3, CENTER_RIGHT,1, 1));
		
		// add text box titles
		personalInfoPanel.add(lSuffix, gbConstraints(2, 0, CENTER_LEFT,1, 1));
		personalInfoPanel.add(lHomePhone, gbConstraints(2, 1, CENTER_CENTER,1, 1));
		// Personal URL spans columns 2 and 3, and Email 1 further down spans columns 0 and 1.
		personalInfoPanel.add(lHomeURL, gbConstraints(2, 2, CENTER_CENTER,1, 2));

		// add text fields
		personalInfoPanel.add(suffix, gbConstraints(3, 0, CENTER_LEFT,1, 1));
		personalInfoPanel.add(homePhone, gbConstraints(3, 1, CENTER_CENTER,1, 1));
		personalInfoPanel.add(homeURL, gbConstraints(3, 2, CENTER_RIGHT,1, 2));
		
		// add text box titles
		personalInfoPanel.add(lEmail1, gbConstraints(4, 0, CENTER_LEFT,1, 2));
		personalInfoPanel.add(lEmail2, gbConstraints(4, 2, CENTER_CENTER,1, 1));
		personalInfoPanel.add(lEmail3, gbConstraints(4, 3, CENTER_CENTER,1, 1));
		
		// add text fields
		personalInfoPanel.add(email1, gbConstraints(5, 0, BOTTOM_LEFT,1, 2));
		personalInfoPanel.add(email2, gbConstraints(5, 2, BOTTOM_CENTER,1, 1));
		personalInfoPanel.add(email3, gbConstraints(5, 3, BOTTOM_RIGHT,1, 1));
		
		return personalInfoPanel;
	}
	
	/*****************************************************************************
	 * GENERAL METHODS 
	 *****************************************************************************/
	
	protected Vcard textFields2vCard (){
		// Each call makes a new card, so no earlier Vcard is changed in place. A property added to
		// Vcard must be copied here and restored in vCard2textFields, or it is lost across a save
		// and load.
		Vcard vc=new Vcard();
		// personal
		vc.setTitle(title.getSelectedItem().toString());
		vc.setName(name.getText());
		vc.setFamilyName(familyName.getText());
		vc.setMiddleName(middleName.getText());		
		vc.setSuffix(suffix.getText());
		vc.setHomePhone(homePhone.getText());
		vc.setHomeURL(homeURL.getText());
		vc.setEmail1(email1.getText());
		vc.setEmail2(email2.getText());
		vc.setEmail3(email3.getText());
		// home
		vc.setHome_st(home_st.getText());
		vc.setHome_city(home_city.getText());
		vc.setHome_prov(home_prov.getText());
		vc.setHome_postcode(home_postcode.getText());
		vc.setHome_country(home_country.getText());
		vc.setHome_phone(home_phone.getText());
		// work
		vc.setWork_st(work_st.getText());
		vc.setWork_city(work_city.getText());
		vc.setWork_prov(work_prov.getText());
		vc.setWork_postcode(work_postcode.getText());
		vc.setWork_country(work_country.getText());
		vc.setWork_company(work_company.getText());
		vc.setWork_phone(work_phone.getText());
		vc.setWork_fax(work_fax.getText());
		vc.setWork_title(work_title.getText());
		vc.setWork_url(work_url.getText());
		// return info
		return vc;
	}
	
	protected void vCard2textFields (Vcard vc){		
		// The mirror of textFields2vCard, field by field; it reads its argument rather than the vc
		// field, though both callers pass vc.
		title.setSelectedItem(vc.getTitle());
		name.setText(vc.getName());
		familyName.setText(vc.getFamilyName());
		middleName.setText(vc.getMiddleName());		
		suffix.setText(vc.getSuffix());
		homePhone.setText(vc.getHomePhone());
		homeURL.setText(vc.getHomeURL());
		email1.setText(vc.getEmail1());
		email2.setText(vc.getEmail2());
		email3.setText(vc.getEmail3());
		// home
		home_st.setText(vc.getHome_st());		
		home_city.setText(vc.getHome_city());
		home_prov.setText(vc.getHome_prov());
		home_postcode.setText(vc.getHome_postcode());
		home_country.setText(vc.getHome_country());
		home_phone.setText(vc.getHome_phone());
		// work
		work_st.setText(vc.getWork_st());
		work_city.setText(vc.getWork_city());
		work_prov.setText(vc.getWork_prov());
		work_postcode.setText(vc.getWork_postcode());
		work_country.setText(vc.getWork_country());
		work_company.setText(vc.getWork_company());
		work_phone.setText(vc.getWork_phone());
		work_fax.setText(vc.getWork_fax());
		work_title.setText(vc.getWork_title());
		work_url.setText(vc.getWork_url());		
	}
	
	// method for adjusting the grid bag constraints
	private GridBagConstraints gbConstraints(int posy, int posx, int pos, int cellHeight, int cellWidth){
		// automatic
		GridBagConstraints gbc=new GridBagConstraints();
		// pos must be one of the ten position codes; any other value leaves insets null, and the
		// clone below throws NullPointerException.
		Insets insets=null;
		switch (pos){
		case TOP_LEFT: insets=INSETS_TOP_LEFT;break;
		case TOP_CENTER: insets=INSETS_TOP_CENTER;break;
		case TOP_RIGHT: insets=INSETS_TOP_RIGHT;break;
		case CENTER_LEFT: insets=INSETS_CENTER_LEFT;break;
		case CENTER_CENTER: insets=INSETS_CENTER_CENTER;break;
		case CENTER_RIGHT: insets=INSETS_CENTER_RIGHT;break;
		case BOTTOM_LEFT: insets=INSETS_BOTTOM_LEFT;break;
		case BOTTOM_CENTER: insets=INSETS_BOTTOM_CENTER;break;
		case BOTTOM_RIGHT: insets=INSETS_BOTTOM_RIGHT;break;
		case BOTTOM: insets=INSETS_BOTTOM;break;
		}
		// Cloning gives each component its own Insets, so changing gbc.insets cannot alter the
		// shared constants.
		gbc.insets=(Insets)insets.clone();
		gbc.anchor=GridBagConstraints.WEST;
		gbc.fill=GridBagConstraints.BOTH;
		// settings
		gbc.gridy=posy;
		gbc.gridx=posx;
		gbc.gridwidth=cellWidth;
		gbc.gridheight=cellHeight;
		return gbc;
	}
	
	/*****************************************************************************
	 * WINDOW ABOUT 
	 *****************************************************************************/
	
	// surface currently covered by the main frame
	public WinSurface getWinSurfaceValue(){
		// Converts the frame's position and size into corner points: a frame at (100, 50) sized
		// 850 by 620 gives min (100, 50) and max (950, 670).
		WinSurface win=new WinSurface();
		win.min.x=frame.getX();
		win.min.y=frame.getY();
		win.max.x=win.min.x+frame.getWidth();
		win.max.y=win.min.y+frame.getHeight();
		return win;
	}
	
}
