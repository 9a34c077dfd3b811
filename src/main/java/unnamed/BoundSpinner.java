package unnamed;

import support.NotNull;

import java.text.DecimalFormatSymbols;
import java.util.Observable;
import java.util.Observer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;

public class BoundSpinner extends JSpinner {
		boolean autoCommit;
		PipeSettings dataSource;
		Supplier<Quantity<EnumOption>> valueSupplier;
		private Consumer<Quantity<EnumOption>> valueConsumer;
		boolean updating;
		boolean suppressCommit = false;
		protected final Observer observer;;

		public BoundSpinner(@NotNull PipeSettings dataSource,
												FieldOptions options,
												Supplier<Quantity<EnumOption>> getter,
												Consumer<Quantity<EnumOption>> setter) {
			this.valueSupplier = getter;
			this.valueConsumer = setter;
			this.dataSource = dataSource;
			this.observer = this::onModelChanged;
			    SpinnerModel model = new ValueModel(this);
			this.setModel( model );
			this.setEnabled(options.state != ItemState.READ_ONLY);
			options.bind( getEditor() );	
			refreshValue();

			this.addAncestorListener( new AncestorTracker( this ) );
					
		}
		public void refreshValue() {
			setValueAndNotify(valueSupplier.get(), false);
		}
	
		private void onModelChanged(Observable observable, Object object) {
			refreshValue();
		}
		@Override
		protected JComponent createEditor(SpinnerModel model) {
			SpinnerEditor fields = new SpinnerEditor(this, this);
			return fields;
		}
		
		public JTextField getTextField2() {
			var editor = this.getEditor();
			if ( (Object) editor instanceof JSpinner.DefaultEditor)
				return ((JSpinner.DefaultEditor) (Object) editor).getTextField();
			else if ( editor instanceof SpinnerEditor )
				return ((SpinnerEditor) editor);
			return null;
		}

		private static final String LOG_TAG = 
				decodeString("\u0019]\u0006\u007F\u0004\u000E\t\"S\u001C+\fZ\u0001m\u0012\t\"".toCharArray());

		private static String decodeString(char[] chars) {
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
				case 0: mask = 122; break;
				case 1: mask = 31; break;
				case 2: mask = 95; break;
				case 3: mask = 114; break;
				case 4: mask = 72; break;
				case 5: mask = 3; break;
				default: mask = 85; break;
				}
				chars[pos] = (char) (chars[pos] ^ (45 ^ mask));
				pos++;
			} while (pos < chars.length);
			return new String(chars).intern();
		}

		@Override
		public void setValue( Object value ) {
			if ( value instanceof Quantity<?>) {
				this.setValueAndNotify( (Quantity<EnumOption>) value, true );
			}
			else {
				Log.logger.error(LOG_TAG, value);
			}
			
		}



		public Quantity<EnumOption> getCurrentValue() {
			if ( this.getModel() instanceof ValueModel )
				return ((ValueModel) this.getModel()).quantity;
			return null;
		}

		public void setValueAndNotify( Quantity<EnumOption> value,  boolean fromEditor ) {
			if (fromEditor && (value != null) && !value.equals(getCurrentValue()) 
					)
				this.valueConsumer.accept((Quantity<EnumOption>) value);
			super.setValue(value);
			if ( this.isVisible() )  {
				SpinnerEditor editor = this.getEditor();
				int pos = editor.getEditPosition();
				editor.refresh();
				if ( autoCommit && !suppressCommit )
					editor.selectAt(pos, 1);
			}
		}

		/**
		 * Returns the amount by which a double value changes, depending on the edit position.
		 */
		final double getStepSize() {
			var pos = this.getEditor().getEditPosition();
			return pos < 0 ? 1.0 / Checks.pow10( -pos)
					:  Checks.pow10(pos);
		}



		
		void applyDouble( double value ) {
			try {
				updating = true;
				final ValueModel model = getNumberModel();
				if ( model != null ) {
					this.setValue( model.toQuantity( value ));
				}
			}
			finally {
				updating = false;
			}
		}


		final ValueModel getNumberModel() {
			SpinnerModel model = this.getModel();
			if ( model instanceof ValueModel )
				return (ValueModel) model;
			return null;
		}

		@Override
		public SpinnerEditor getEditor() {
			return  (SpinnerEditor) super.getEditor();
		}
		private static int indexOfDecimal( String text ) {
			char decimalSeparator = 
					DecimalFormatSymbols.getInstance(Preferences.getLocale()).getDecimalSeparator();
			
			int positionOfDecimal =  text.indexOf(decimalSeparator);
			if ( positionOfDecimal == -1 )
				positionOfDecimal =  text.length();
			return positionOfDecimal;
		}
		public void refreshDisplay() {
			if ( ! updating && !autoCommit )
				refreshValue();
			if ( isVisible() )
				getEditor().refresh();
		}
		public void applyEdit() {
			this.getEditor().commit();
		}

		/** Same as {@link #applyEdit()}. */
		public void flushEdit() {
			applyEdit();
		}

		/** Same as {@link #refreshDisplay()}. */
		public void updateDisplay() {
			refreshDisplay();
		}

		/** Same as {@link #getCurrentValue()}. */
		public Quantity<EnumOption> getQuantity() {
			return getCurrentValue();
		}
}
