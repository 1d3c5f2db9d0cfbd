/*
 * Pay dialog that shows editable product name, amount, order id and product id fields, pre-filled
 * from the constructor. In onCreate, the width is set to 80% of the screen. The buy button reads
 * all four fields back at click time, parses the amount and passes everything to
 * XoSdk.reuqrstPaytype. The pay result is only logged.
 */
package com.prirerix.demo;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.xiaoao.pay.util.PubUtils;
import com.xiaoaosdk.comm.XLog;
import com.xiaoaosdk.comm.XoCallBack;
import com.xiaoaosdk.comm.XoSdk;

public class PayDialog extends Dialog{
    /**
     * Kept as an Activity so onCreate can call getWindowManager and the SDK call gets an Activity.
     */
    Activity context;
    
    public EditText text_pname;
    
    public EditText text_rmb;
    
    public EditText text_orderid;
    
    public EditText text_productid;
    private Button btn_buy;
    String pname;
    int amt;
    String order_id;
    String productid;
 

    /**
     * This constructor leaves the product fields at their defaults (null strings and amount 0),
     * and onCreate shows those.
     */
    public PayDialog(Activity context) {
        super(context);
        this.context = context;
    }

    public PayDialog(Activity context, int theme,String pname,int amt,String order_id,String productid) {
        super(context, theme);
        this.context = context;
        this.pname=pname;
        this.amt=amt;
        this.order_id=order_id;
        this.productid=productid;
  
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_dialog);
        text_pname=findViewById(R.id.text_pname);
        text_pname.setText(pname);
        
        text_rmb=findViewById(R.id.text_rmb);
        // The amount is turned into a string first, because TextView.setText(int) would treat an
        // int as a resource id.
        text_rmb.setText(amt+"");
        
        text_orderid=findViewById(R.id.text_orderid);
        text_orderid.setText(order_id);
        
        text_productid=findViewById(R.id.text_productid);
        text_productid.setText(productid);
        
  
        
        btn_buy = findViewById(R.id.btn_buy);
        
        
               //设置dialog宽度为手机屏幕的80%  
               Window dialogWindow = PayDialog.this.getWindow();  
               WindowManager m = context.getWindowManager();  
               Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用  
               WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值  
               // Example: a screen width of 1080 gives a dialog width of 864.
               p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8  
               dialogWindow.setAttributes(p);   
           
     
        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
			  
            public void onClick(final View v) {

            	
				// The price is read back from the edit field rather than from amt, so any change
				// the user makes is what gets charged.
				int price =PubUtils.parseInt(text_rmb.getText().toString());
        		
        		// All four values are taken from the current text of the fields at the moment of
        		// the click.
        		XoSdk.getInstance(context).reuqrstPaytype(context,price,text_pname.getText().toString(),text_orderid.getText().toString(),text_productid.getText().toString(),new XoCallBack() {
	                  @Override
						public void payResult(int payNumber, int RESULT,String memo,String _Orderid,String payType) {
							
	                	  XLog.v("支付结果=="+payNumber+"-"+RESULT+"--"+memo+"--"+_Orderid+"---"+payType+"-"+text_productid.getText().toString());

					}
				});

            }

        });

        // The dialog can be cancelled with the back key.
        setCancelable(true);  
    };

}
