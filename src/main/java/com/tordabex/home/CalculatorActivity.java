package com.tordabex.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tordabex.home.Utils.DataHelper;
import com.tordabex.utils.MainCollector;
import com.location.appyincang64.R;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Calculator lock. It works as a plain calculator; entering the saved password (the keys set in
 * SetPassWordActivity, "0"-"9" and ".") and pressing "=" unlocks and closes it.
 */
public class CalculatorActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * SplashActivity starts the lock with this request code and opens the main screen on
     * RESULT_UNLOCKED.
     */
    public static final int REQUEST_CODE = 30004;
    public static final int RESULT_UNLOCKED = 30003;

    private static final int[] KEY_IDS = {R.id.calc_key_0, R.id.calc_key_1, R.id.calc_key_2, R.id.calc_key_3,
            R.id.calc_key_4, R.id.calc_key_5, R.id.calc_key_6, R.id.calc_key_7, R.id.calc_key_8, R.id.calc_key_9,
            R.id.calc_key_dot, R.id.calc_key_add, R.id.calc_key_sub, R.id.calc_key_mul, R.id.calc_key_div,
            R.id.calc_key_percent, R.id.calc_key_clear, R.id.calc_key_delete, R.id.calc_key_equal};

    private final StringBuilder input = new StringBuilder();
    private TextView expressionView;
    private TextView resultView;
    private boolean unlocked;

    /**
     * fromSplash: the cold start, always shown and started for a result. Otherwise (the app coming
     * back to the foreground) the lock shows only when cal_show_once is set and the interval chosen
     * in SetIntervalDialog has passed since front_to_back.
     */
    public static void start(Activity activity, boolean fromSplash) {
        if (!fromSplash && !shouldLock(activity)) {
            return;
        }
        Intent intent = new Intent(activity, CalculatorActivity.class);
        if (fromSplash) {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * interval_password_key: -1 (or unset) every time, 1/5/10 minutes in the background, 999 never.
     */
    static boolean shouldLock(Context context) {
        if (DataHelper.getInt(context, "cal_show_once") != 1) {
            return false;
        }
        int interval = DataHelper.getInt(context, "interval_password_key");
        if (interval == 999) {
            return false;
        }
        if (interval > 0) {
            long away = System.currentTimeMillis() - DataHelper.getLong(context, "front_to_back");
            return away >= interval * 60_000L;
        }
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainCollector.prepareActivity(this);
        setContentView(R.layout.activity_calculator);
        expressionView = findViewById(R.id.calc_expression);
        resultView = findViewById(R.id.calc_result);
        for (int id : KEY_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Stopping the unlocked calculator may leave no started activity for a moment; AssistantApp then
     * marks cal_show_once as after a trip to the background. It is cleared again here, so the screen
     * coming up next is not locked a second time.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (unlocked) {
            DataHelper.putInt(this, "cal_show_once", 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainCollector.removeActivity(this);
    }

    /**
     * Back leaves the app like the Home key; the lock stays until the password is entered.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.calc_key_clear) {
            input.setLength(0);
            resultView.setText("");
        } else if (id == R.id.calc_key_delete) {
            if (input.length() > 0) {
                input.deleteCharAt(input.length() - 1);
            }
        } else if (id == R.id.calc_key_equal) {
            onEqual();
            return;
        } else {
            input.append(((TextView) v).getText());
        }
        expressionView.setText(input);
    }

    private void onEqual() {
        String entry = input.toString();
        String password = DataHelper.getString(this, "save_password_key");
        if (!TextUtils.isEmpty(password) && password.equals(entry)) {
            unlock();
            return;
        }
        if (entry.isEmpty()) {
            return;
        }
        String result;
        try {
            result = format(new Parser(entry).parse());
        } catch (ArithmeticException | IllegalArgumentException e) {
            result = getString(R.string.calc_error);
        }
        resultView.setText(result);
        input.setLength(0);
        if (!result.equals(getString(R.string.calc_error))) {
            input.append(result);
        }
        expressionView.setText(input);
    }

    private void unlock() {
        unlocked = true;
        DataHelper.putInt(this, "cal_show_once", 0);
        setResult(RESULT_UNLOCKED);
        finish();
    }

    static String format(BigDecimal value) {
        BigDecimal rounded = value.round(new MathContext(12, RoundingMode.HALF_UP)).stripTrailingZeros();
        if (rounded.signum() == 0) {
            return "0";
        }
        return rounded.toPlainString();
    }

    /**
     * Evaluates the keyed expression: numbers, "+", "-", "×", "÷" and a postfix "%" (hundredths),
     * with × and ÷ before + and -. A leading "-" negates.
     */
    static class Parser {
        private final String text;
        private int pos;

        Parser(String text) {
            this.text = text;
        }

        BigDecimal parse() {
            BigDecimal value = sum();
            if (pos != text.length()) {
                throw new IllegalArgumentException(text);
            }
            return value;
        }

        private BigDecimal sum() {
            BigDecimal value = product();
            while (pos < text.length()) {
                char op = text.charAt(pos);
                if (op == '+') {
                    pos++;
                    value = value.add(product());
                } else if (op == '-') {
                    pos++;
                    value = value.subtract(product());
                } else {
                    break;
                }
            }
            return value;
        }

        private BigDecimal product() {
            BigDecimal value = factor();
            while (pos < text.length()) {
                char op = text.charAt(pos);
                if (op == '×') {
                    pos++;
                    value = value.multiply(factor());
                } else if (op == '÷') {
                    pos++;
                    value = value.divide(factor(), MathContext.DECIMAL64);
                } else {
                    break;
                }
            }
            return value;
        }

        private BigDecimal factor() {
            if (pos < text.length() && text.charAt(pos) == '-') {
                pos++;
                return factor().negate();
            }
            int start = pos;
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                pos++;
            }
            // BigDecimal rejects "", "." and "1.2.3" with NumberFormatException.
            BigDecimal value = new BigDecimal(text.substring(start, pos));
            while (pos < text.length() && text.charAt(pos) == '%') {
                pos++;
                value = value.divide(BigDecimal.valueOf(100));
            }
            return value;
        }
    }
}
